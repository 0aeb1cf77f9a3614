/*
 * Callback that starts hiding the gender view and sets a flag marking the move as backward.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal class GenderBackAction(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBack: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This only sets the target; the transition animates toward hidden over later frames.
        isViewVisible.targetState = false
        moveBack.value = true
    }
}
