package com.rennerel.dietplans.ui.screens.main.settings.web

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R

/**
 * The bundled health and medical page, as the "HealthMedical" sheet shows it, on its own route.
 */
@Composable
fun HealthAndMedicalWebScreen(navController: NavHostController) {
    WebViewScreen(stringResource(R.string.health_medical), "file:///android_asset/links/health_and_medical.html", navController)
}
