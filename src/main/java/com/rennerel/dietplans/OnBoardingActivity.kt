/*
 * Runs the onboarding flow as a Compose navigation graph. The activity only creates a
 * NavHostController and passes it to OnBoardingNavGraph, which maps each OnBoardingNav route to a
 * screen or destination object. One DataStoreViewModel and one in-memory User are shared by the
 * screens that take them, so a value set on one step is seen by later ones. The web route reads
 * its title and url from string arguments.
 */
package com.rennerel.dietplans

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.navgraph.ActivityLevelDestination
import com.rennerel.dietplans.navgraph.AgeDestination
import com.rennerel.dietplans.navgraph.ChooseDietDestination
import com.rennerel.dietplans.navgraph.FamiliarWithDietDestination
import com.rennerel.dietplans.navgraph.GoalWeightDestination
import com.rennerel.dietplans.navgraph.HeightDestination
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.navgraph.WeightDestination
import com.rennerel.dietplans.ui.screens.main.settings.web.WebViewScreen
import com.rennerel.dietplans.ui.screens.onboarding.EverydayMealScreen
import com.rennerel.dietplans.ui.screens.onboarding.FinalScreen
import com.rennerel.dietplans.ui.screens.onboarding.GenderScreen
import com.rennerel.dietplans.ui.screens.onboarding.IntroScreen
import com.rennerel.dietplans.ui.screens.onboarding.LoadingScreen
import com.rennerel.dietplans.ui.screens.onboarding.TimeToMakeMealScreen
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class OnBoardingActivity : Hilt_OnBoardingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { OnBoardingNavGraph(rememberNavController()) }
    }
}

/**
 * The onboarding screens in the order of their own navigate calls, starting at the intro. All
 * screens share one User and one DataStoreViewModel.
 */
@Composable
fun OnBoardingNavGraph(navController: NavHostController) {
    // Resolved outside the NavHost, so its owner is the activity rather than a back-stack entry,
    // and every destination that takes it receives this same instance.
    val vm: DataStoreViewModel = hiltViewModel()
    // Kept by remember only, so it lives as long as this composition and is not restored after the
    // activity is recreated.
    val user = remember { User() }
    NavHost(navController = navController, startDestination = OnBoardingNav.Intro.route) {
        composable(OnBoardingNav.Intro.route) { IntroScreen(navController) }
        composable(OnBoardingNav.Gender.route) { GenderScreen(navController, vm, user) }
        // The destination object is built with its dependencies and then invoked with the
        // NavBackStackEntry for this route.
        composable(OnBoardingNav.Age.route) { AgeDestination(navController, vm, user)(it) }
        composable(OnBoardingNav.Height.route) { HeightDestination(navController, vm, user)(it) }
        composable(OnBoardingNav.Weight.route) { WeightDestination(navController, vm, user)(it) }
        composable(OnBoardingNav.GoalWeight.route) { GoalWeightDestination(navController, vm, user)(it) }
        composable(OnBoardingNav.ActivityLevel.route) { ActivityLevelDestination(navController, vm, user)(it) }
        // This step and every one after it receive no DataStoreViewModel.
        composable(OnBoardingNav.FamilierWithDiet.route) { FamiliarWithDietDestination(navController, user)(it) }
        composable(OnBoardingNav.ChooseDiet.route) { ChooseDietDestination(navController)(it) }
        composable(OnBoardingNav.TimeToMakeMeal.route) { TimeToMakeMealScreen(navController, user) }
        composable(OnBoardingNav.EverydayMeal.route) { EverydayMealScreen(navController) }
        composable(OnBoardingNav.Final.route) { FinalScreen(navController) }
        composable(OnBoardingNav.Loading.route) { LoadingScreen() }
        composable(OnBoardingNav.WebView.route, listOf(
            navArgument("title") { type = NavType.StringType },
            navArgument("url") { type = NavType.StringType })) {
            // A missing argument becomes an empty string through orEmpty, so WebViewScreen always
            // receives a non-null title and url.
            WebViewScreen(it.arguments?.getString("title").orEmpty(), it.arguments?.getString("url").orEmpty(), navController)
        }
    }
}
