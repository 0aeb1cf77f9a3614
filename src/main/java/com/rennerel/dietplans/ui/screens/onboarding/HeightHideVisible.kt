/*
 * A () -> Unit handler that only starts the view's hide transition and sets nothing else.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState

class HeightHideVisible(val isViewVisible: MutableTransitionState<Boolean>) : ()-> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
    }
}
