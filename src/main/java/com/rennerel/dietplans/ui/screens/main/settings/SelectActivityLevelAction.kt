/*
 * Selection callback that writes the chosen activity level's title into the shared selected-option
 * state, then starts hiding the view by targeting an invisible transition state.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.rennerel.dietplans.ui.screens.onboarding.ActivityLevel

internal class SelectActivityLevelAction(private val activityLevel: ActivityLevel,private val isViewVisible: MutableTransitionState<Boolean>, private val optionSelected : MutableState<String>): ()-> Unit {
    override fun invoke() {
        optionSelected.value = activityLevel.title
        isViewVisible.targetState = false
    }
}
