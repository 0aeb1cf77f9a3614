/*
 * A callback that writes the chosen plan string into shared Compose state, so anything reading
 * that state recomposes.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.runtime.MutableState

private class PremiumScreenPlanSelection(val selectedPlan: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String)
    {
        selectedPlan.value = it
    }

}
