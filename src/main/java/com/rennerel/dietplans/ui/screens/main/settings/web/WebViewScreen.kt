/*
 * Shows a page in a platform WebView under a red header holding a title and a back arrow. The
 * system back gesture and the arrow both pop the navigation back stack, so pages visited inside
 * the WebView are never stepped back through. The WebView is built once by AndroidView's factory,
 * which loads the url given at that moment.
 */
package com.rennerel.dietplans.ui.screens.main.settings.web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * Full-screen page: a header with the title and a back arrow above a WebView loading url.
 */
@Composable
fun WebViewScreen(title: String, url: String, navController: NavHostController) {
    // Active only while this composable is in the composition, and takes the back press before the
    // activity's default handling.
    BackHandler { navController.popBackStack() }
    Column(modifier = Modifier.fillMaxSize().background(C_FF5151).systemBarsPadding()) {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
            Icon(Icons.Default.ArrowBack, contentDescription = "Back Icon", tint = Color.White,
                modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterStart)
                    .clickable { navController.popBackStack() })
            Text(title, modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)))
        }
        // There is no update block, so a later change of url on recomposition does not reload the
        // existing WebView.
        AndroidView(modifier = Modifier.fillMaxSize().background(Color.White), factory = { context ->
            WebView(context).apply {
                // With a WebViewClient set, links open inside this WebView instead of being handed
                // to another app.
                webViewClient = WebViewClient()
                loadUrl(url)
            }
        })
    }
}
