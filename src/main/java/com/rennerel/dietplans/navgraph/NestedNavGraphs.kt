/*
 * Builds five nested navigation graphs (my diet, tracker, category, reminder and settings), each
 * an extension on NavGraphBuilder that wraps its screens in a navigation block with a fixed graph
 * route and a start destination from NestedNav. Every destination gets the same NavHostController
 * plus whichever view models the caller passed in, so the screens of one graph work on shared view
 * model instances. An openBottomSheet callback is passed down so screens can raise a sheet owned
 * by the caller. Only the diet plan, schedule and web view destinations read typed arguments from
 * their back stack entry.
 */
package com.rennerel.dietplans.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.rennerel.dietplans.ui.screens.CustomReviewScreen
import com.rennerel.dietplans.ui.screens.CustomReviewScreen2
import com.rennerel.dietplans.ui.screens.PremiumTermsScreen
import com.rennerel.dietplans.ui.screens.main.category.CategoryScreen
import com.rennerel.dietplans.ui.screens.main.category.DietPlanScreen
import com.rennerel.dietplans.ui.screens.main.category.ScheduleDietPlanScreen
import com.rennerel.dietplans.ui.screens.main.mydiet.EditMealReminderScreen
import com.rennerel.dietplans.ui.screens.main.mydiet.MyDietPlanScreen
import com.rennerel.dietplans.ui.screens.main.mydiet.MyDietScreen
import com.rennerel.dietplans.ui.screens.main.mydiet.ShoppingListScreen
import com.rennerel.dietplans.ui.screens.main.reminder.ReminderListScreen
import com.rennerel.dietplans.ui.screens.main.reminder.ReminderScreen
import com.rennerel.dietplans.ui.screens.main.reminder.ScheduleReminderScreen
import com.rennerel.dietplans.ui.screens.main.settings.ActivityLevelScreenDialog
import com.rennerel.dietplans.ui.screens.main.settings.AgeScreenDialog
import com.rennerel.dietplans.ui.screens.main.settings.GenderScreenDialog
import com.rennerel.dietplans.ui.screens.main.settings.GoalWeightScreenDialog
import com.rennerel.dietplans.ui.screens.main.settings.HeightScreenDialog
import com.rennerel.dietplans.ui.screens.main.settings.SettingsScreen
import com.rennerel.dietplans.ui.screens.main.settings.WeightScreenDialog
import com.rennerel.dietplans.ui.screens.main.settings.web.HealthAndMedicalWebScreen
import com.rennerel.dietplans.ui.screens.main.settings.web.WebViewScreen
import com.rennerel.dietplans.ui.screens.main.tracker.AddWeightLogScreen
import com.rennerel.dietplans.ui.screens.main.tracker.LogBookScreen
import com.rennerel.dietplans.ui.screens.main.tracker.TrackerScreen
import com.rennerel.dietplans.util.Constants
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import com.rennerel.dietplans.viewmodel.WeightLogViewModel

/**
 * Callers enter this graph by navigating to "my_diet_graph", which lands on MyDiet; the four
 * screens that take dietPlanViewModel and dataStoreViewModel all get the same instances, so one
 * screen's changes reach the others.
 */
fun NavGraphBuilder.myDietNavGraph(
    navController: NavHostController,
    dietPlanViewModel: DietPlanViewModel,
    dataStoreViewModel: DataStoreViewModel,
    openBottomSheet: (String, String) -> Unit
) {
    // The graph route must not match any destination route inside it, or navigation to the graph
    // would be ambiguous.
    navigation(
        route = "my_diet_graph",
        startDestination = NestedNav.MyDiet.route
    ) {
        composable(NestedNav.MyDiet.route) {
            MyDietScreen(navController, dietPlanViewModel, dataStoreViewModel, openBottomSheet)
        }

        composable(NestedNav.MyDietPlan.route) {
            MyDietPlanScreen(navController, dietPlanViewModel, dataStoreViewModel, openBottomSheet)
        }

        composable(NestedNav.ShoppingList.route) {
            ShoppingListScreen(navController, dietPlanViewModel, dataStoreViewModel)
        }

        composable(NestedNav.EditMealReminder.route) {
            EditMealReminderScreen(navController, dietPlanViewModel, dataStoreViewModel, openBottomSheet)
        }

        composable(NestedNav.CustomReview.route) {
            CustomReviewScreen(navController)
        }

    }
}

/**
 * Groups the weight tracking screens around a single WeightLogViewModel, so entries added on
 * AddWeightLog are held by the same instance that Tracker and LogBook are given.
 */
fun NavGraphBuilder.trackerNavGraph(
    navController: NavHostController,
    weightLogViewModel: WeightLogViewModel
) {
    navigation(
        route = "tracker_graph",
        startDestination = NestedNav.Tracker.route
    ) {
        composable(NestedNav.Tracker.route) {
            TrackerScreen(navController, weightLogViewModel)
        }

        composable(NestedNav.LogBook.route) {
            LogBookScreen(navController, weightLogViewModel)
        }

        composable(NestedNav.AddWeightLog.route) {
            AddWeightLogScreen(navController, weightLogViewModel)
        }

        composable(NestedNav.CustomReview2.route) {
            CustomReviewScreen2(navController)
        }

    }
}

/**
 * Only the DietPlan and ScheduleDietPlan destinations here take the bottom sheet callback;
 * CategoryScreen and HealthAndMedicalWebScreen get none.
 */
fun NavGraphBuilder.categoryNavGraph(
    navController: NavHostController,
    dietPlanViewModel: DietPlanViewModel,
    openBottomSheet: (String, String) -> Unit
) {
    navigation(
        route = "category_graph",
        startDestination = NestedNav.Category.route
    ) {
        composable(NestedNav.Category.route) {
            CategoryScreen(navController, dietPlanViewModel)
        }

        // Declaring id as IntType makes Navigation parse the route's id segment into an Int, so a
        // route filled with 12 yields getInt("id") == 12. The argument name must match the
        // placeholder in the route for the value to be found. The !! throws if the entry has no
        // arguments bundle.
        composable(
            route = NestedNav.DietPlan.route,
            arguments = listOf(navArgument("id") { type = NavType.IntType })
        ) { backStackEntry ->
            val id = backStackEntry.arguments!!.getInt("id")
            DietPlanScreen(navController, dietPlanViewModel, id, openBottomSheet)
        }

        // Reads id the same way as DietPlan, so navigating here with the plan's id hands the
        // schedule screen the same plan.
        composable(
            route = NestedNav.ScheduleDietPlan.route,
            arguments = listOf(navArgument("id") { type = NavType.IntType })
        ) { backStackEntry ->
            val id = backStackEntry.arguments!!.getInt("id")
            ScheduleDietPlanScreen(navController, dietPlanViewModel, id, openBottomSheet)
        }

        composable(NestedNav.HealthAndMedical.route) {
            HealthAndMedicalWebScreen(navController)
        }

    }
}

/**
 * ReminderList gets only reminderViewModel, while Reminder and ScheduleReminder also get
 * dataStoreViewModel.
 */
fun NavGraphBuilder.reminderNavGraph(
    navController: NavHostController,
    reminderViewModel: ReminderViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    navigation(
        route = "reminder_graph",
        startDestination = NestedNav.Reminder.route
    ) {
        composable(NestedNav.Reminder.route) {
            ReminderScreen(navController, reminderViewModel, dataStoreViewModel)
        }

        composable(NestedNav.ReminderList.route) {
            ReminderListScreen(navController, reminderViewModel)
        }

        composable(NestedNav.ScheduleReminder.route) {
            ScheduleReminderScreen(navController, reminderViewModel, dataStoreViewModel)
        }

    }
}

/**
 * Unlike the other graphs, the callback here takes a single String, the sheet key, such as
 * Constants.PREMIUM below.
 */
fun NavGraphBuilder.settingNavGraph(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    openBottomSheet: (String) -> Unit
) {
    navigation(
        route = "setting_graph",
        startDestination = NestedNav.Setting.route
    ) {
        composable(NestedNav.Setting.route) {
            SettingsScreen(navController, openBottomSheet)
        }

        composable(
            route = NestedNav.WebView.route,
            arguments = listOf(
                navArgument("title") { type = NavType.StringType },
                navArgument("url") { type = NavType.StringType }
            )
        ) {
            // When the entry has no arguments bundle, nothing is composed and the destination
            // stays blank rather than throwing as the category graph does.
            val args = it.arguments
            if (args != null) {
                // getString(...).toString() turns a missing value into the text "null" instead of
                // a Kotlin null, so WebViewScreen always receives non-null strings.
                WebViewScreen(
                    title = args.getString("title").toString(),
                    url = args.getString("url").toString(),
                    navController = navController
                )
            }
        }

        // The profile pickers are registered with composable rather than dialog, so each one is an
        // ordinary back stack destination that navController pops like a screen.
        composable(NestedNav.GenderDialog.route) {
            GenderScreenDialog(navController, dataStoreViewModel)
        }

        composable(NestedNav.AgeDialog.route) {
            AgeScreenDialog(navController, dataStoreViewModel)
        }

        composable(NestedNav.HeightDialog.route) {
            HeightScreenDialog(navController, dataStoreViewModel)
        }

        composable(NestedNav.WeightDialog.route) {
            WeightScreenDialog(navController, dataStoreViewModel)
        }

        composable(NestedNav.GoalWeightDialog.route) {
            GoalWeightScreenDialog(navController, dataStoreViewModel)
        }

        composable(NestedNav.ActivityLevelDialog.route) {
            ActivityLevelScreenDialog(navController, dataStoreViewModel)
        }

        // Constants.PREMIUM is the key the caller's sheet handler receives to pick which sheet to
        // show.
        composable(NestedNav.PremiumTerms.route) {
            // This screen gets no navController; its back action opens the premium sheet instead
            // of popping the back stack.
            PremiumTermsScreen(
                onBack = { openBottomSheet(Constants.PREMIUM) }
            )
        }

    }
}
