/*
 * Callback that starts hiding a view by setting its transition target to false; the current state
 * follows as the transition runs.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.animation.core.MutableTransitionState

internal class HideDialogAction(private val isViewVisible: MutableTransitionState<Boolean>): () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
    }
}
