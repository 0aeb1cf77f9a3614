/*
 * Hides the loader, then marks the interstitial as loaded only when the context is MainActivity;
 * any other context just hides the loader.
 */
package com.rennerel.dietplans.ui.screens.main.category

import android.content.Context
import androidx.compose.runtime.MutableState
import com.rennerel.dietplans.MainActivity

class DietPlanInterstitialLoaded(
    private val context: Context,
    private val showLoader: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLoader.value = false
        if (context is MainActivity) context.isInterstitialAdLoaded = true
    }
}
