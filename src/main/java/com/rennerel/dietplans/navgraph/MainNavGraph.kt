/*
 * Builds the app's main navigation host by registering five nested graphs into one NavHost that is
 * driven by the caller's controller. The view models obtained here are passed into several graphs,
 * so those graphs share one instance of each. The data-store view model and the bottom-sheet
 * callback come from the caller.
 */
package com.rennerel.dietplans.navgraph

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import com.rennerel.dietplans.viewmodel.WeightLogViewModel

@Composable
fun MainNavGraph(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    openBottomSheet: (String,String) -> Unit
) {
    // These are requested once, outside the NavHost builder, so the same diet plan instance
    // reaches both the my-diet and category graphs.
    val dietPlanViewModel: DietPlanViewModel = hiltViewModel()
    val reminderViewModel: ReminderViewModel = hiltViewModel()
    val weightLogViewModel: WeightLogViewModel = hiltViewModel()
    // The start destination has to match a route that one of the graphs below registers.
    NavHost(
        navController = navController,
        startDestination = "my_diet_graph"
    ){
        myDietNavGraph(
            navController = navController,
            dietPlanViewModel = dietPlanViewModel,
            dataStoreViewModel = dataStoreViewModel,
            openBottomSheet = openBottomSheet
        )
        trackerNavGraph(
            navController =navController,
            weightLogViewModel = weightLogViewModel
        )
        categoryNavGraph(
            navController = navController,
            dietPlanViewModel = dietPlanViewModel,
            openBottomSheet =openBottomSheet
        )

        reminderNavGraph(
            navController = navController,
            reminderViewModel =reminderViewModel,
            dataStoreViewModel = dataStoreViewModel
        )
        // The settings graph takes a one-argument callback, so this adapts it by forwarding the
        // string as the first argument and an empty string as the second.
        settingNavGraph(
            navController = navController,
            dataStoreViewModel = dataStoreViewModel,
            openBottomSheet = { openBottomSheet(it,"") }
        )
    }
}
