/*
 * Shows a full-screen page with a red header bar holding a centered title and a close icon, above
 * a WebView that loads the given URL. The close icon is the only visible way out, and it calls the
 * caller's onBack. The WebView is built once by the AndroidView factory, and the update block
 * loads the URL into it again when this composable recomposes.
 */
package com.rennerel.dietplans.ui.screens.main.settings.web

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * This composable never hides itself; the caller decides when it is shown and only learns of a
 * close request through onBack.
 */
@Composable
fun BottomSheetWebView(
    title: String,
    url: String,
    onBack: () -> Unit,
) {
    // Back handler is registered but disabled
    BackHandler(enabled = false) {
        // Because the handler is disabled, it does not consume a system back press, which goes to
        // whichever other back handler or activity default is active.
        onBack()
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(C_FF5151)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box lets the title center across the full width while the icon is aligned on its own
        // to the end edge.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .background(C_FF5151)
                .padding(vertical = 10.dp)
        ) {
            val fontFamily = FontFamily(Font(R.font.gotham_bold))
            Text(
                title,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White, fontSize = 20.sp,
                fontFamily = fontFamily
            )
            // Tapping this icon is the only path in this layout that calls onBack.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close Icon",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .align(Alignment.CenterEnd)
                    .clickable { onBack() },
                tint = Color.White
            )

        }
        // WebView to display the URL
        LazyColumn {
            item {
                // factory runs once, when the view is first created; update runs after that and on
                // later recompositions, so a changed url reaches the same WebView.
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            settings.javaScriptEnabled = true
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // A plain WebViewClient makes clicked links load inside this WebView
                            // instead of being handed to an external browser.
                            webViewClient = WebViewClient()
                            loadUrl(url)
                        }
                    },
                    update = { webView ->
                        webView.loadUrl(url)
                    }
                )
            }
        }

    }
}
