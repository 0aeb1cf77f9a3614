/*
 * Click handler that opens the goal weight dialog through the navigation controller and then
 * records an analytics event.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import android.content.Context

import androidx.navigation.NavHostController

import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.util.EventsHelper

class OpenGoalWeightDialog(
    private val navController: NavHostController,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = NestedNav.GoalWeightDialog.route)
        // Runs on every invocation, so repeated taps log repeated events.
        EventsHelper.analytics(context, "Settings_Goal_Weight_done")
    }
}
