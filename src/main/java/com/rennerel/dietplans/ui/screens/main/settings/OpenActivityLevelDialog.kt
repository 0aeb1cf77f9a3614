/*
 * Click handler that navigates to the activity level dialog route, with no analytics logging.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.navigation.NavHostController

import com.rennerel.dietplans.navgraph.NestedNav

class OpenActivityLevelDialog(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = NestedNav.ActivityLevelDialog.route)
    }
}
