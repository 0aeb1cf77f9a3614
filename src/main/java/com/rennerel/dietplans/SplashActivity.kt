/*
 * Shows SplashScreen as the whole UI; the activity passes it nothing, so any view model or
 * navigation it uses must come from SplashScreen itself.
 */
package com.rennerel.dietplans

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.rennerel.dietplans.ui.screens.splash.SplashScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class SplashActivity : Hilt_SplashActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SplashScreen() }
    }
}
