package com.rennerel.dietplans.ui.screens.main.settings.web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.main.view.HeaderWithBackIcon
import com.rennerel.dietplans.ui.theme.C_F5F6FB

/**
 * The bundled health and medical page under a header whose back icon pops this screen.
 */
@Composable
fun HealthAndMedicalWebScreen(navController: NavHostController) {
    Column(modifier = Modifier.fillMaxSize().background(C_F5F6FB)) {
        HeaderWithBackIcon(stringResource(R.string.health_medical)) { navController.popBackStack() }
        AndroidView(factory = { context ->
            WebView(context).apply {
                webViewClient = WebViewClient()
                loadUrl("file:///android_asset/links/health_and_medical.html")
            }
        }, modifier = Modifier.fillMaxSize())
    }
}
