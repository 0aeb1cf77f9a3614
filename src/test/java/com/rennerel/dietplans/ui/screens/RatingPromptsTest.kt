/*
 * Drives the rating prompts of the diet plan, reminder and main screens, with the strategy flags
 * and other review preferences written straight into the preference store. show sets the chosen
 * flags, resets the reviewed state and the counters, and composes a NavHost with the category,
 * plan, reminder and schedule routes. The main-screen tests skip show: they keep MainActivity's
 * own UI and move the follow count in the store while it is displayed. Prompts are found as
 * clickable nodes inside a dialog. Outcomes are read back from the store, the activity's
 * DataStoreViewModel, logged analytics events or started intents.
 */
package com.rennerel.dietplans.ui.screens

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.core.app.ActivityScenario
import com.google.firebase.analytics.FirebaseAnalytics
import com.rennerel.dietplans.MainActivity
import com.rennerel.dietplans.SplashActivity
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.category.CategoryScreen
import com.rennerel.dietplans.ui.screens.main.category.DietPlanScreen
import com.rennerel.dietplans.ui.screens.main.reminder.ReminderScreen
import com.rennerel.dietplans.ui.screens.main.reminder.ScheduleReminderScreen
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** The rating prompts of the plan and reminder screens, under the stored flags they check. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class RatingPromptsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so each read builds a helper on the current activity.
     */
    private val prefs get() = DataStorePreferenceHelper(rule.activity)
    /**
     * Read fresh from the store on each access, blocking for the first emission.
     */
    private val reviewed get() = runBlocking { prefs.getAppReviewed().first() }
    private val asked get() = runBlocking { prefs.getShowReminderRating().first() }
    private lateinit var nav: NavHostController
    /**
     * Activity-scoped, so both plan screens and openPlan share one DietPlanViewModel.
     */
    private val plans get() = ViewModelProvider(rule.activity)[DietPlanViewModel::class.java]

    /**
     * Writes all twelve names s1R1 through s3R4, true for those listed in on and false for the
     * rest; with no arguments every one is turned off.
     */
    private fun flags(vararg on: String) = runBlocking { (1..3).flatMap { s -> (1..4).map { "s${s}R$it" } }.forEach { prefs.setPrefBoolean(it, it in on) } }

    /** The store outlives the test: later classes start with the strategy flags and CustomRating off. */
    @After
    fun off() = runBlocking { flags(); prefs.saveCustomRating(false) }

    /** Stores the flags (the strategy flags listed in [on] true, nothing reviewed yet) and composes [start]. */
    private fun show(start: String, vararg on: String) {
        flags(*on)
        runBlocking {
            prefs.run {
                // A view count of 2 makes the next plan opened the third view; review tag 0 and
                // the prompt off give the reminder tests a fresh start.
                saveAppReviewed(false); saveDietViewCount(2); saveReminderReviewTag(0); saveShowReminderRating(false); savePremiumMember(false)
            }
        }
        // Allows the reminder screens to schedule exact alarms under Robolectric.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val reminders = ViewModelProvider(rule.activity)[ReminderViewModel::class.java]
        rule.activity.setContent {
            nav = rememberNavController()
            // The plan route takes an integer id argument.
            val id = listOf(navArgument("id") { type = NavType.IntType })
            NavHost(nav, start) {
                composable(NestedNav.Category.route) { CategoryScreen(nav, plans) }
                composable(NestedNav.DietPlan.route, id) { DietPlanScreen(nav, plans, it.arguments!!.getInt("id")) { _, _ -> } }
                composable(NestedNav.Reminder.route) { ReminderScreen(nav, reminders, hiltViewModel()) }
                composable(NestedNav.ScheduleReminder.route) { ScheduleReminderScreen(nav, reminders, hiltViewModel()) }
            }
        }
    }

    private fun waitFor(text: String) = rule.waitUntil(5_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Prompt buttons are the clickable nodes with a dialog ancestor, indexed in tree order.
     */
    private fun prompt() = rule.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))
    private fun noPrompt() = rule.waitUntil(5_000) { prompt().fetchSemanticsNodes().isEmpty() }

    /** Opens the first free plan from its card, which counts one more plan view. */
    private fun openPlan() {
        // The first category's first non-premium plan, so it opens for a user who has not paid.
        val plan = runBlocking { plans.allCategories.first() }[0].dietPlans.first { !it.premium }
        waitFor(plan.name)
        // The second scrollable node is scrolled until the plan's name is composed, then clicked.
        rule.onAllNodes(hasScrollToNodeAction())[1].performScrollToNode(hasText(plan.name))
        rule.onNodeWithText(plan.name).performClick()
    }

    @Test
    fun planPromptsOnTheThirdViewUnderS2R4AndThumbsUpAsksForTheInAppReview() {
        show(NestedNav.Category.route, "s2R4")
        openPlan()
        waitFor("Enjoying Diet Plan")
        // The first dialog button closes the prompt without marking the app reviewed.
        prompt()[0].performClick()
        noPrompt()
        assertFalse(reviewed)
        // Resets the count so that the next open is again the third view.
        runBlocking { prefs.saveDietViewCount(2) }
        rule.runOnUiThread { nav.popBackStack() }
        // Waits until the category entry's own DataStoreViewModel sees the count of 2, so openPlan
        // counts on from it.
        rule.waitUntil(5_000) { ViewModelProvider(nav.currentBackStackEntry!!)[DataStoreViewModel::class.java].dietViewCount.value == 2 }
        openPlan()
        waitFor("Enjoying Diet Plan")
        // The second button asks for the in-app review; reviewed turns true and the done event is
        // logged.
        prompt()[1].performClick()
        rule.waitUntil(5_000) { reviewed }
        assertTrue("Cat_Diet_R4_Done" in FirebaseAnalytics.getInstance(rule.activity).events)
    }

    /** Saves a custom reminder, which bumps the reminder review tag and asks for the prompt. */
    private fun addReminder(title: String) {
        rule.onNodeWithText("Add Custom Reminder").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(title)
        rule.onNodeWithText("Save").performClick()
    }

    @Test
    fun reminderPromptsStyleTwentySixOnTheFirstSaveUnderS1R2AndYesSavesReviewed() {
        show(NestedNav.Reminder.route, "s1R2")
        // Under s1R2 the first save raises a prompt with Yes! and Not Really answers.
        addReminder("Stretch")
        waitFor("Not Really")
        rule.onNodeWithText("Yes!").performClick()
        // Yes! stores reviewed and clears the pending reminder prompt.
        rule.waitUntil(5_000) { reviewed && !asked }
        noPrompt()
    }

    @Test
    fun reminderPromptsStyleFourOnEvenSavesUnderS3R3AndThumbsUpOpensTheStorePage() {
        // With s1R2 and s3R3 both on, the first save shows the Not Really prompt and the second
        // shows the thumbs prompt.
        show(NestedNav.Reminder.route, "s1R2", "s3R3")
        addReminder("Stretch")
        waitFor("Not Really")
        // Not Really clears the pending prompt without marking the app reviewed.
        rule.onNodeWithText("Not Really").performClick()
        rule.waitUntil(5_000) { !asked }
        assertFalse(reviewed)
        addReminder("Walk")
        waitFor("Enjoying Diet Plan")
        // The second button opens this package's store page and stores reviewed.
        prompt()[1].performClick()
        rule.waitUntil(5_000) { reviewed && !asked }
        val store = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.rennerel.dietplans", store.data!!.getQueryParameter("id"))
    }

    /** The activity's own main screen stays composed while the follow count moves, as when a diet is followed. */
    @Test
    fun mainScreenKeepsTheS2R1ReviewWithoutReviewInfoAndPromptsByFollowCountEachAnswerClearingShowDietRating() {
        val main = ViewModelProvider(rule.activity)[DataStoreViewModel::class.java]
        // onBoardRating starts false, so the final assertion shows it is never set.
        runBlocking { prefs.run { saveAppReviewed(false); savePremiumScreenState(true); saveFollowCount(0); saveCustomRating(false); setPrefBoolean("onBoardRating", false) } }
        // Each round pairs a flag with the follow count that raises its prompt and the answer to
        // tap: s2R3 at 1, s1R3 at 2, s3R4 at 4.
        for ((flag, count, answer) in listOf(Triple("s2R3", 1, "Sure!"), Triple("s1R3", 2, "No"), Triple("s3R4", 4, "Sure"))) {
            flags("s2R1", flag)
            runBlocking { prefs.saveAppReviewed(false); prefs.saveShowDietRating(true) }
            // Waits for the activity's view model to see the reset, so the follow count change is
            // the only trigger left.
            rule.waitUntil(5_000) { main.showDietRating.value && !main.appReviewed.value }
            runBlocking { prefs.saveFollowCount(count) }
            // The answer has to sit inside a dialog, not be some other text on the main screen.
            val button = hasText(answer) and hasAnyAncestor(isDialog())
            rule.waitUntil(5_000) { rule.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(button).performClick()
            // Sure asks for the in-app review and saves appReviewed; No only closes.
            rule.waitUntil(5_000) { !main.showDietRating.value && main.appReviewed.value == answer.startsWith("Sure") }
            noPrompt()
        }
        // Without the Play Store here the review info never arrives, so the S2 R1 review is not stored as done.
        assertFalse(runBlocking { prefs.getPrefBoolean("onBoardRating").first() })
    }

    /**
     * The splash stores the stand-in document's flags (strategy 1, CustomRating); the second
     * follow then opens the custom review screen in place of the StyleThree dialog.
     */
    @Test
    fun remoteDocumentTurnsOnStrategyOneAndItsSecondFollowOpensTheCustomReviewScreen() {
        val main = ViewModelProvider(rule.activity)[DataStoreViewModel::class.java]
        // Follow count 1 with every flag off; only the splash can turn on customRating and s1R3.
        runBlocking { prefs.run { saveAppReviewed(false); savePremiumScreenState(true); saveFollowCount(1); saveCustomRating(false) } }
        flags()
        // Launches SplashActivity separately and closes its scenario once both values are seen.
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitUntil(5_000) { main.customRating.value && runBlocking { prefs.getPrefBoolean("s1R3").first() } }
        }
        runBlocking { prefs.saveShowDietRating(true) }
        rule.waitUntil(5_000) { main.showDietRating.value }
        // Raising the follow count to 2 opens the custom review screen.
        runBlocking { prefs.saveFollowCount(2) }
        waitFor("Please share your valuable review")
        // No dialog buttons exist, so the custom screen replaced the dialog.
        assertTrue(prompt().fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("No").performClick()
        // Declining returns to the My Diet screen and clears showDietRating.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("My Diet")).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(main.showDietRating.value)
    }
}
