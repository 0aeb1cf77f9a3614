/*
 * Callback that only requests hiding the view by setting the transition target to false, and
 * changes no other state.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState

internal class DietHideViewAction(
    private val isViewVisible: MutableTransitionState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
    }
}
