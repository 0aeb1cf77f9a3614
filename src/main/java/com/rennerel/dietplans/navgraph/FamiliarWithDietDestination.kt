/*
 * Wraps the diet familiarity screen as a callable destination; unlike most onboarding steps here,
 * it takes no data store view model, only the controller and user.
 */
package com.rennerel.dietplans.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.ui.screens.onboarding.FamiliarWithDietScreen

class FamiliarWithDietDestination(private val navController: NavHostController,
                                  private val userDetails: User) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        FamiliarWithDietScreen(navController, userDetails)
    }
}
