/*
 * Callback that requests hiding the view and then sets the moveBack flag.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal class DietHideAndMoveBack(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBack: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Setting targetState starts the visibility transition toward hidden and does not finish
        // it at once.
        isViewVisible.targetState = false
        moveBack.value = true
    }
}
