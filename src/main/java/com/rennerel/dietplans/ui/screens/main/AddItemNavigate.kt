/*
 * Configures navigation to the target: pops back to the graph's start destination and saves the
 * popped screens' state, reuses an existing top copy rather than stacking another, and restores
 * saved state.
 */
package com.rennerel.dietplans.ui.screens.main

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

class AddItemNavigate(private val navController: NavHostController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(navController.graph.findStartDestination().id) {
            saveState = true
        }
        navOptionsBuilder.launchSingleTop = true
        navOptionsBuilder.restoreState = true
    }
}
