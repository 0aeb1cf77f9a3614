/*
 * Callable that hides a view by setting the target of its shared transition state to false.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState

class HideView(private val isViewVisible : MutableTransitionState<Boolean>): () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
    }
}
