package com.rennerel.dietplans

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.screens.onboarding.IntroScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class OnBoardingActivity : Hilt_OnBoardingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { OnBoardingNavGraph(rememberNavController()) }
    }
}

/**
 * The onboarding screens in the order of their own navigate calls, starting at the intro.
 */
@Composable
fun OnBoardingNavGraph(navController: NavHostController) {
    NavHost(navController = navController, startDestination = OnBoardingNav.Intro.route) {
        composable(OnBoardingNav.Intro.route) { IntroScreen(navController) }
    }
}
