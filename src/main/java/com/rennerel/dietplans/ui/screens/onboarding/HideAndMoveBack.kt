/*
 * When invoked, sets the target of the shared visibility transition to hidden and sets the shared
 * move-back flag; the caller owns both states.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

class HideAndMoveBack(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBack: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
        moveBack.value = true
    }
}
