/*
 * Click handler usable as a () -> Unit that starts hiding the view and flags a move back.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

class HeightBackClick(val isViewVisible: MutableTransitionState<Boolean>, val moveBack: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
        // Set together with the hide, so whatever watches moveBack can tell a back exit from a
        // forward one.
        moveBack.value = true
    }

}
