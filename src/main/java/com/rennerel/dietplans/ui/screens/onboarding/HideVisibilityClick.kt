/*
 * Click handler that starts hiding a view by setting its visibility transition target to false.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState

internal class HideVisibilityClick(private val isViewVisible: MutableTransitionState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        isViewVisible.targetState = false
    }
}
