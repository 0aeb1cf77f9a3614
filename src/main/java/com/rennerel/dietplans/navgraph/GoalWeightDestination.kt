/*
 * Holds a controller, data store view model and user for the goal weight screen, and forwards them
 * on invoke.
 */
package com.rennerel.dietplans.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.ui.screens.onboarding.GoalWeightScreen
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

class GoalWeightDestination(private val navController: NavHostController,
                            private val dataStoreViewModel: DataStoreViewModel,
                            private val userDetails: User) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        GoalWeightScreen(navController, dataStoreViewModel, userDetails)
    }
}
