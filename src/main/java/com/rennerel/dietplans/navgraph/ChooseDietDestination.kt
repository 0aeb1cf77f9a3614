/*
 * Exposes the diet choice screen as a callable destination that needs only the navigation
 * controller, which is held from construction.
 */
package com.rennerel.dietplans.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.rennerel.dietplans.ui.screens.onboarding.ChooseDietScreen

class ChooseDietDestination(private val navController : NavHostController) {

    @Composable
    operator fun invoke(backStackEntry : NavBackStackEntry) {
        ChooseDietScreen(navController)
    }
}
