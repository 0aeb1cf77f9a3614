/*
 * One activity-level choice: icon, texts and enter/exit animation timings, with selection held in
 * Compose state that starts unselected.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ActivityLevel(
    val icon: Int,
    val title: String,
    val description: String,
    val enterDelay: Int,
    val enterDuration: Int,
    val offset: Int,
    val exitDelay: Int,
    val exitDuration: Int,
    val isSelected: MutableState<Boolean> = mutableStateOf(false)
)
