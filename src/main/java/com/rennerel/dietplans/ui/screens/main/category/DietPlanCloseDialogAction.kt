/*
 * Closes the current diet plan dialog by setting its shared Boolean state to false.
 */
package com.rennerel.dietplans.ui.screens.main.category

import androidx.compose.runtime.MutableState

class DietPlanCloseDialogAction(
    private val currentDietPlanAlertDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        currentDietPlanAlertDialog.value = false
    }
}
