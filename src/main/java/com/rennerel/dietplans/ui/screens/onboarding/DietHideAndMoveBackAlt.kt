/*
 * Callback with the same two steps as DietHideAndMoveBack: it requests hiding, then sets moveBack.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal class DietHideAndMoveBackAlt(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBack: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
        // The flag is set right after the hide request, without waiting for the transition to
        // finish.
        moveBack.value = true
    }
}
