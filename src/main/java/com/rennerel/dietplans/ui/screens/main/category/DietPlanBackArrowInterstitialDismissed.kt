/*
 * Clears MainActivity's interstitial-loaded flag when the context is that activity, then pops the
 * back stack whatever the context type is.
 */
package com.rennerel.dietplans.ui.screens.main.category

import android.content.Context
import androidx.navigation.NavHostController
import com.rennerel.dietplans.MainActivity

class DietPlanBackArrowInterstitialDismissed(
    private val context: Context,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if (context is MainActivity) context.isInterstitialAdLoaded = false
        navController.popBackStack()
    }
}
