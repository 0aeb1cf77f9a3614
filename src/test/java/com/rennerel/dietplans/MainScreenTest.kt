/*
 * Drives MainActivity under Robolectric to check five things: the launch path from the splash, the
 * five bottom tabs, the exit dialog raised by Back, how the custom bottom bar follows back
 * navigation, and the premium sheet shown at start. Each test first writes stored settings through
 * prefs. prefs resets the current diet to 0 and the onboarding premium flag to false before
 * running the test's own block, so no test inherits those two values from another. main launches
 * the activity and lets it run. tab finds a bottom tab by its title among nodes that carry a
 * selection state.
 */
package com.rennerel.dietplans

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.rennerel.dietplans.ui.screens.view.CustomBottomBar
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen's shell: launch, tabs, exit dialog and the premium sheet at start. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<DietPlanApp>()

    /**
     * runBlocking makes sure the values are stored before any activity launches. The block runs
     * after the two resets, so it can override them, as the premium-sheet test does with
     * saveOnboardPremium(true).
     */
    private fun prefs(block: suspend DataStorePreferenceHelper.() -> Unit) =
        runBlocking { DataStorePreferenceHelper(app).run { saveCurrentDiet(0); saveOnboardPremium(false); block() } }

    /**
     * Requiring the Selected key skips other nodes with the same text that have no selection
     * state, such as a screen heading.
     */
    private fun tab(title: String) = rule.onNode(hasText(title) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected))

    /** Opens the main screen, letting the stored values load before its clock runs. */
    private fun main(runner: AppRunner = AppRunner(rule)) =
        runner.apply { launch(MainActivity::class.java); Thread.sleep(300); follow(1_000) }

    @Test
    fun launchAfterOnboardingEndsOnMyDiet() {
        // With onboarding done and the premium screen state set, the splash is expected to go on
        // to MainActivity with Home selected.
        prefs { saveOnBoardingState(true); savePremiumScreenState(true) }
        val runner = AppRunner(rule)
        runner.launch(SplashActivity::class.java)
        runner.follow()
        assertEquals(MainActivity::class.java, runner.current)
        tab("Home").assertIsSelected()
        rule.onNodeWithText("My Diet").assertIsDisplayed()
    }

    @Test
    fun tabsOpenTheirGraphsAndExitYesFinishes() {
        prefs { savePremiumScreenState(true) }
        val runner = main()
        // Ends on Home, so each tab is tapped once and the start tab is selected before Back. Each
        // tap is given 500 ms before its check.
        listOf("Tracker", "Category", "Reminder", "Settings", "Home").forEach {
            tab(it).performClick()
            runner.follow(500)
            tab(it).assertIsSelected()
        }
        // Back on the start tab is expected to raise the exit dialog rather than leave at once.
        runner.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        runner.follow(300)
        rule.onNodeWithText(app.getString(R.string.are_you_sure_want_to_exit)).assertExists()
        rule.onNodeWithText("Yes").performClick()
        // Yes is expected to finish the activity; onActivity returns the block's result, here the
        // isFinishing flag.
        assertTrue(runner.onActivity { it.isFinishing })
    }

    /** The custom bar marks the shown tab: Back from a tapped tab moves its label home. */
    @Test
    fun customBarFollowsBackToTheStartTab() {
        prefs { savePremiumScreenState(true) }
        val runner = main()
        // lateinit because nav is only assigned once the content set below composes, during the
        // follow that comes after.
        lateinit var nav: NavHostController
        // Replaces the app's content with a bare NavHost of five empty graph routes plus
        // CustomBottomBar, so only the bar's own behaviour is checked.
        runner.onActivity { (it as ComponentActivity).setContent {
            nav = rememberNavController()
            Column {
                NavHost(nav, "my_diet_graph") { listOf("my_diet", "tracker", "category", "reminder", "setting").forEach { composable(it + "_graph") {} } }
                CustomBottomBar(nav)
            }
        } }
        runner.follow(500)
        // Index 1 is the second node with a selection state, expected to be the Tracker item. The
        // next line shows its label appears once it is selected.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected))[1].performClick()
        runner.follow(500)
        rule.onNodeWithText("Tracker").assertExists()
        runner.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        runner.follow(500)
        // Back pops the tapped graph and returns to the start route, and the bar's text moves from
        // Tracker back to My Diet.
        assertEquals("my_diet_graph", nav.currentDestination?.route)
        rule.onNodeWithText("My Diet").assertExists()
        rule.onNodeWithText("Tracker").assertDoesNotExist()
    }

    @Test
    fun premiumSheetOpensAtStartOnceAndBackAfterItsCloseOpensTheExitDialog() {
        val plans = app.getString(R.string.choose_your_best_plan)
        // Not a member, premium screen state false, onboarding premium flag on, and a review
        // version stored: the state in which the sheet is expected at start.
        prefs { savePremiumMember(false); savePremiumScreenState(false); saveOnboardPremium(true); saveReviewVersion("2.0") }
        val runner = main()
        // Each poll advances the app by 100 ms, for up to 5 s, until the plans title appears.
        rule.waitUntil(5_000) { runner.follow(100); rule.onAllNodesWithText(plans).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(plans).assertIsDisplayed()
        // Lets the sheet run for 3.5 s before its Close button is tapped.
        runner.follow(3_500)
        rule.onNodeWithContentDescription("Close Button").performClick()
        runner.follow(1_000)
        // Once the sheet has closed, Back is expected to reach the exit dialog instead of being
        // taken by the sheet.
        runner.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        runner.follow(300)
        rule.onNodeWithText(app.getString(R.string.are_you_sure_want_to_exit)).assertExists()
        // Relaunches through the same runner. The sheet must not appear a second time, which shows
        // it opens at start only once.
        main(runner)
        assertTrue(rule.onAllNodesWithText(plans).fetchSemanticsNodes().isEmpty())
    }
}
