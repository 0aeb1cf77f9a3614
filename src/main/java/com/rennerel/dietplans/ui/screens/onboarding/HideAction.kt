/*
 * Action that starts hiding a view by setting its shared transition target to false.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState

private class HideAction(private val isViewVisible: MutableTransitionState<Boolean>) : () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
    }
}
