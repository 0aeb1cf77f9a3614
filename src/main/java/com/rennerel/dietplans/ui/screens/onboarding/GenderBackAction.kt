package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal class GenderBackAction(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBackDelegate: MutableState<Boolean>
) : () -> Unit {
    /**
     * Starts hiding the view and flags a backward move; the user record stays unchanged.
     */
    override fun invoke() {
        isViewVisible.targetState = false
        moveBackDelegate.value = true
    }
}
