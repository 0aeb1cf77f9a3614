/*
 * Handler for one gender choice: writes that gender's string into both the UI state and the user
 * record, then starts hiding the view.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.rennerel.dietplans.database.model.User

internal class GenderSelectAction(
    private val gender: Gender,
    private val userDetails: User,
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val genderSelected: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        genderSelected.value = gender.gender
        // Changes the shared User object in place; nothing is saved here.
        userDetails.userGender = gender.gender
        isViewVisible.targetState = false
    }
}
