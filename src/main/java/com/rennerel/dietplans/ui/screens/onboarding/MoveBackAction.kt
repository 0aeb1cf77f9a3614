/*
 * Back action that starts the view's hide animation and sets a shared flag marking this exit as a
 * move back rather than forward.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

private class MoveBackAction(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val moveBack: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
        moveBack.value = true
    }
}
