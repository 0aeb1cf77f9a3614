/*
 * Walks OnBoardingActivity screen by screen and checks the answers stored through
 * DataStorePreferenceHelper. steps holds, in order, the actions that give a valid answer on each
 * screen. walk(n) launches the activity and runs the first n of them, leaving the screen that
 * steps[n] answers, where a test can give invalid input instead. tap checks that the text exists,
 * clicks its first match and lets the app run. type replaces a field's text and waits 600 ms.
 * After each test, reset stores the onboarding state as false.
 */
package com.rennerel.dietplans

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import kotlinx.coroutines.flow.Flow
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h850dp")
class OnBoardingTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val runner = AppRunner(rule)
    /**
     * Reads the same stored values the activity writes, so the tests can check what each answer
     * saved.
     */
    private val store = DataStorePreferenceHelper(ApplicationProvider.getApplicationContext())

    // The DataStore outlives the test in this JVM: leave a fresh install behind for the other tests.
    @After
    fun reset() = runBlocking { store.saveOnBoardingState(false) }

    private fun <T> read(flow: Flow<T>) = runBlocking { flow.first() }
    /**
     * The 4 s default is used for taps that move on. Taps on choices within one screen pass 300 or
     * 600 ms.
     */
    private fun tap(text: String, wait: Long = 4_000) {
        // When the text is missing, the failure lists the texts on screen instead of giving the
        // rule's own error.
        assertTrue("$text in ${runner.texts()}", rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty())
        // Clicks only the first of any matching nodes.
        rule.onAllNodesWithText(text).onFirst().performClick()
        runner.follow(wait)
    }
    private fun type(text: String, field: Int = 0) {
        // field indexes the editable nodes in tree order. On the feet screen, 0 is feet and 1 is
        // inches.
        rule.onAllNodes(hasSetTextAction())[field].performTextReplacement(text)
        runner.follow(600)
    }
    /**
     * Checks whether any Next node exists at all. An invalid answer removes it.
     */
    private fun nextShown(shown: Boolean) =
        assertEquals(shown, rule.onAllNodesWithText("Next").fetchSemanticsNodes().isNotEmpty())

    // The valid answers, one step per screen from the intro to Final.
    private val steps = listOf<() -> Unit>(
        { tap("Get Started") }, { tap("Female") },
        { type("34"); tap("Next") },
        { type("165"); tap("Next") },
        { tap("kg", 600); type("70"); tap("Next") },
        { type("62"); tap("Next") },
        { tap("Sedentary") }, { tap("Expert") },
        { tap("Blood Types", 300); tap("Busy Lifestyle", 300); tap("Next") },
        { tap("Up to 30 minutes") },
        { tap("Breakfast", 300); tap("Snacks", 300); tap("Lunch", 300); tap("Next") },
        { tap("I Understand") })

    /**
     * Gives the intro 2 s before running the first count steps. walk(2) stops on the age screen
     * and walk(10) on the meals screen.
     */
    private fun walk(count: Int) {
        runner.launch(OnBoardingActivity::class.java)
        runner.follow(2_000)
        steps.take(count).forEach { it() }
    }

    @Test
    fun validAnswersAreSavedAndOpenTheMainScreen() {
        walk(steps.size)
        // Gives the Final screen 6 s to pass on to MainActivity.
        runner.follow(6_000)
        assertEquals(MainActivity::class.java, runner.current)
        assertEquals("Female", read(store.getGender()))
        assertEquals(34, read(store.getAge()))
        assertEquals(165.0, read(store.getHeight()), 0.0)
        // No height unit is tapped, so cm is expected. The weight step taps kg itself.
        assertEquals("cm", read(store.getHeightUnit()))
        assertEquals(70.0, read(store.getWeight()), 0.0)
        assertEquals("kg", read(store.getWeightUnit()))
        assertEquals(62.0, read(store.getGoalWeight()), 0.0)
        assertEquals("Sedentary", read(store.getActivityLevel()))
        assertTrue(read(store.readOnBoardingState()))
    }

    @Test
    fun termsLinkOpensTheBundledPage() {
        walk(0)
        tap("Terms of Use", 1_000)
        assertTrue("Terms of use" in runner.texts())
        // Depth-first search for the first WebView under the window.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        val web = runner.onActivity { find(it.window.decorView) }!!
        // The terms page is loaded from the app's assets rather than from the network.
        assertEquals("file:///android_asset/links/terms_of_use.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun feetAndInchesReadBackTheSame() {
        walk(3)
        tap("ft", 600)
        type("5", 0)
        type("10", 1)
        tap("Next")
        // Feet are stored as feet plus inches over 12, so 5 ft 10 in is about 5.833. Back must
        // split that into 5 and 10 again.
        assertEquals(5 + 10 / 12.0, read(store.getHeight()), 1e-9)
        tap("Back")
        rule.onAllNodes(hasSetTextAction())[0].assert(hasText("5"))
        rule.onAllNodes(hasSetTextAction())[1].assert(hasText("10"))
    }

    @Test
    fun ageOutsideSixteenToNinetyNineIsRefused() {
        walk(2)
        // 12 is below 16, so the error shows and Next goes away. 16 is accepted, as the lower end
        // of the range.
        type("12")
        nextShown(false)
        assertTrue("Please enter a valid age" in runner.texts())
        type("16")
        nextShown(true)
    }

    // Next leaves the keyboard up during the two-second exit: a field cleared meanwhile keeps the step.
    @Test
    fun fieldClearedWhileLeavingKeepsTheStep() {
        walk(2)
        fun clearWhileLeaving(value: String, title: String) {
            type(value)
            // Holds the compose clock so the click does not run the whole exit at once. The field
            // is cleared 500 ms into the exit.
            rule.mainClock.autoAdvance = false
            rule.onAllNodesWithText("Next").onFirst().performClick()
            runner.follow(500)
            type("")
            runner.follow(3_000)
            rule.mainClock.autoAdvance = true
            // After 3 s, longer than the exit, the step's title must still be shown. The valid
            // value then moves on as usual.
            assertTrue("$title in ${runner.texts()}", title in runner.texts())
            type(value)
            tap("Next")
        }
        clearWhileLeaving("34", "What's your age?")
        clearWhileLeaving("165", "What's your height?")
        // The unit must be set to kg before the weight, as in steps.
        tap("kg", 600)
        clearWhileLeaving("70", "What's your weight?")
        clearWhileLeaving("62", "What's your goal weight?")
        // Only the re-entered value is stored, not the cleared one.
        assertEquals(62.0, read(store.getGoalWeight()), 0.0)
    }

    @Test
    fun goalAboveTheCurrentWeightIsRefused() {
        walk(5)
        // 75 is above the 70 entered as the current weight.
        type("75")
        nextShown(false)
        assertTrue("Goal weight should be less than current weight" in runner.texts())
        type("62")
        nextShown(true)
    }

    @Test
    fun fewerThanThreeMealsDoNotMoveOn() {
        walk(10)
        tap("Breakfast", 300)
        tap("Lunch", 300)
        tap("Next")
        // With two meals chosen, the screen stays and shows this message.
        assertTrue("Select at least 3 meals to reach your daily goal" in runner.texts())
    }

    // The meal rows slide out within the screen's own exit, so the Final step waits for all of it.
    @Test
    fun mealsScreenWaitsForItsWholeExit() {
        walk(10)
        listOf("Breakfast", "Snacks", "Lunch").forEach { tap(it, 300) }
        rule.mainClock.autoAdvance = false
        // 1.9 s is short of the exit, so Final must not be showing yet.
        tap("Next", 1_900)
        assertFalse("I Understand" in runner.texts())
    }
}
