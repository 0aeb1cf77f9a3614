/*
 * Hosts the main Compose UI, handing MainScreen a Hilt view model, and carries two ad flags that
 * other screens write through this activity instance.
 */
package com.rennerel.dietplans

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import com.rennerel.dietplans.ui.screens.main.MainScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    // Set by the category screens when their interstitial / rewarded ads load or close.
    var isInterstitialAdLoaded = false
    /**
     * Like the flag above, a plain field, so it resets to false whenever the activity is
     * recreated.
     */
    var isRewardedInterstitialAdLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainScreen(hiltViewModel()) }
    }
}
