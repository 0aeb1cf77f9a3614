/*
 * Wraps the activity level onboarding screen as a navigation destination that binds its
 * controller, data store view model and user once.
 */
package com.rennerel.dietplans.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.ui.screens.onboarding.ActivityLevelScreen
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

class ActivityLevelDestination(private val navController: NavHostController,
                               private val dataStoreViewModel: DataStoreViewModel,
                               private val userDetails: User) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ActivityLevelScreen(navController, dataStoreViewModel, userDetails)
    }
}
