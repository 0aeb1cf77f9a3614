/*
 * Closes the current diet plan dialog, then navigates to the schedule route built from the plan id
 * given at construction.
 */
package com.rennerel.dietplans.ui.screens.main.category

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.rennerel.dietplans.navgraph.NestedNav

class DietPlanScheduleAction(
    private val navController: NavHostController,
    private val dietPlanId: Int,
    private val currentDietPlanAlertDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is reset before navigating, so the dialog reads closed whatever the navigation
        // does.
        currentDietPlanAlertDialog.value = false
        navController.navigate(NestedNav.ScheduleDietPlan.passDietPlanId(dietPlanId))
    }
}
