/*
 * Binds the age onboarding screen to a fixed navigation controller, data store view model and
 * user, and exposes it as a callable destination.
 */
package com.rennerel.dietplans.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.ui.screens.onboarding.AgeScreen
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

class AgeDestination(private val navController: NavHostController,
                     private val dataStoreViewModel: DataStoreViewModel,
                     private val userDetails: User) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Inputs come from the constructor, so every call passes the same user instance.
        AgeScreen(navController, dataStoreViewModel, userDetails)
    }
}
