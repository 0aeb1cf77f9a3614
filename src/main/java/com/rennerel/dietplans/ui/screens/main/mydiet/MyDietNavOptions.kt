/*
 * Acts as a navigate options lambda that clears the back stack down to the graph's start
 * destination and keeps only one copy on top.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class MyDietNavOptions(private val navController: NavHostController) :
    (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        return navigate.run {
            popUpTo(navController.graph.findStartDestination().id) {
                saveState = true
            }
            launchSingleTop = true
            // Brings back the state that popUpTo saved when this destination is reached again.
            restoreState = true
        }
    }
}
