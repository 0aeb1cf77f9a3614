/*
 * Clears MainActivity's rewarded interstitial loaded flag after dismissal; any other context
 * leaves everything unchanged.
 */
package com.rennerel.dietplans.ui.screens.main.category

import android.content.Context
import com.rennerel.dietplans.MainActivity

class DietPlanRewardedDismissed(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (context is MainActivity) context.isRewardedInterstitialAdLoaded = false
    }
}
