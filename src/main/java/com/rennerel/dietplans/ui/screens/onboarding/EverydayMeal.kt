/*
 * One meal choice with icon, title and animation timings; the caller must supply its checked
 * Compose state, as there is no default.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState

data class EverydayMeal(
    val icon: Int,
    val title: String,
    val enterDelay: Int,
    val enterDuration: Int,
    val offset: Int,
    val exitDelay: Int,
    val exitDuration: Int,
    val isChecked: MutableState<Boolean>
)
