/*
 * Wraps the weight onboarding screen so a navigation graph can call an instance directly; the
 * controller, data store view model and user are fixed at construction and forwarded on every
 * invoke.
 */
package com.rennerel.dietplans.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.ui.screens.onboarding.WeightScreen
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

class WeightDestination(private val navController: NavHostController,
                        private val dataStoreViewModel: DataStoreViewModel,
                        private val userDetails: User) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        WeightScreen(navController, dataStoreViewModel, userDetails)
    }
}
