/*
 * Adapts the height onboarding screen into a destination object: construction fixes the
 * controller, data store view model and user, and invoke renders the screen with them.
 */
package com.rennerel.dietplans.navgraph

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.ui.screens.onboarding.HeightScreen
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

class HeightDestination(private val navController: NavHostController,
                        private val dataStoreViewModel: DataStoreViewModel,
                        private val userDetails: User) {

    /**
     * This must be invoked from a composable context, as the annotation requires.
     */
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        HeightScreen(navController, dataStoreViewModel, userDetails)
    }
}
