/*
 * Click handler that starts the view's hide transition and raises a flag marking this exit as a
 * backward move.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal class MoveBackClick(private val isViewVisible: MutableTransitionState<Boolean>, private val moveBack: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        isViewVisible.targetState = false
        moveBack.value = true
    }
}
