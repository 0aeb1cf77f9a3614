package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState

/**
 * copy() shares the same isSelected state object; the var lets it be swapped.
 */
data class ChooseDietPlan(
            val img: Int,
            val title: String,
            var isSelected: MutableState<Boolean>
    )
