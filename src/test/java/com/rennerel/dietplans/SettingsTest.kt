/*
 * Drives the settings screen and its profile dialogs through a NavHost built inside the Hilt
 * MainActivity, with a fixed profile written into the preference store first. Each test calls
 * start before anything else: it stores the profile, replaces the activity's content with the
 * settings graph and waits for the stored age to render. The helpers wrap the Compose rule so that
 * steps read as taps, typed text and waits on the screen. The last test also fills the Room
 * database and checks that Reset clears it along with the stored flags.
 */
package com.rennerel.dietplans

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import com.rennerel.dietplans.database.DietPlanDatabase
import com.rennerel.dietplans.database.model.Reminder
import com.rennerel.dietplans.database.model.WeightLog
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.settings.*
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The setting graph's screens as NestedNavGraphs joins them, in the Hilt MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1500dp")
class SettingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Lazy because rule.activity is only reachable after the rule has launched the activity, which
     * happens after the class is constructed.
     */
    private val store by lazy { DataStorePreferenceHelper(rule.activity) }
    /**
     * Records each value SettingsScreen hands to its sheet callback, in call order, for the
     * legal-pages assertion.
     */
    private val sheets = mutableListOf<String>()

    private fun start() {
        // Blocking writes, so the profile is stored before the screen first reads it; age 34 is
        // the value start later waits for.
        runBlocking {
            store.saveGender("Female"); store.saveAge(34); store.saveHeight(170.0); store.saveHeightUnit("cm")
            store.saveWeight(70.0); store.saveWeightUnit("kg"); store.saveGoalWeight(65.0); store.saveActivityLevel("Sedentary")
        }
        // setContent must run on the main thread; it swaps MainActivity's own UI for a graph
        // holding only the settings route and its six dialogs.
        rule.runOnUiThread {
            rule.activity.setContent {
                val nav = rememberNavController()
                // Created outside the NavHost, so it is scoped to the activity and every dialog
                // destination reads and writes through this one instance.
                val model: DataStoreViewModel = hiltViewModel()
                NavHost(nav, NestedNav.Setting.route) {
                    composable(NestedNav.Setting.route) { SettingsScreen(nav) { sheets += it } }
                    composable(NestedNav.GenderDialog.route) { GenderScreenDialog(nav, model) }
                    composable(NestedNav.AgeDialog.route) { AgeScreenDialog(nav, model) }
                    composable(NestedNav.HeightDialog.route) { HeightScreenDialog(nav, model) }
                    composable(NestedNav.WeightDialog.route) { WeightScreenDialog(nav, model) }
                    composable(NestedNav.GoalWeightDialog.route) { GoalWeightScreenDialog(nav, model) }
                    composable(NestedNav.ActivityLevelDialog.route) { ActivityLevelScreenDialog(nav, model) }
                }
            }
        }
        // Seeing the stored age proves the screen has loaded the profile; without this wait the
        // first tap could hit an empty tree.
        shows("34")
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of throwing, so polling with it never
     * fails before the 8 s timeout.
     */
    private fun shows(text: String) = rule.waitUntil(8_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun tap(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * Editable fields are indexed in tree order; in the height dialog index 0 is feet and index 1
     * is inches.
     */
    private fun type(text: String, field: Int = 0) = rule.onAllNodes(hasSetTextAction())[field].performTextReplacement(text)
    /**
     * With part set to true the match is by substring, which saved uses to find any text
     * containing What.
     */
    private fun absent(text: String, part: Boolean = false) = rule.onAllNodesWithText(text, part).fetchSemanticsNodes().isEmpty()
    /** Waits until the dialog has closed and the settings screen shows [value]. */
    private fun saved(value: String) = rule.waitUntil(8_000) { absent("What", true) && !absent(value) }

    @Test
    fun editProfileSavesEachDialogAndRefusesInvalidEntries() {
        start()
        tap("Gender"); tap("Male"); saved("Male")
        // An age of 12 is refused: Done disappears and the error text shows, so the dialog stays
        // open until a valid age is typed.
        tap("Age"); type("12"); rule.waitForIdle()
        assertTrue(absent("Done")); rule.onNodeWithText("Please enter a valid age").assertExists()
        type("35"); tap("Done"); saved("35")
        // Weights read back with one decimal and their unit, so 72 appears as 72.0 kg.
        tap("Weight"); type("72"); tap("Done"); saved("72.0 kg")
        // A goal of 80 against the current weight of 72 gets the weight error; 60 is then
        // accepted.
        tap("Goal Weight"); type("80"); rule.waitForIdle()
        assertTrue(absent("Done")); rule.onNodeWithText("Please enter a valid weight").assertExists()
        type("60"); tap("Done"); saved("60.0 kg")
        tap("Activity Level"); tap("Very Active"); tap("Close"); saved("Very Active")
    }

    @Test
    fun closingGenderUnpickedKeepsItAndAgeAndGoalEditsAfterDoneAreIgnored() {
        start()
        // A value outside the dialog's choices is written straight into the store and must render
        // before the dialog opens.
        runBlocking { store.saveGender("Männlich") }; shows("Männlich")
        tap("Gender"); tap("Close"); saved("Männlich")
        assertEquals("Männlich", runBlocking { store.getGender().first() })
        // With the clock frozen, the Done click and the clearing of the field both happen before
        // the dialog closes; saved still expects 40, so the edit made after Done is ignored.
        tap("Age"); type("40"); rule.mainClock.autoAdvance = false
        tap("Done"); type("")
        rule.mainClock.autoAdvance = true; saved("40")
        tap("Goal Weight"); type("60"); rule.mainClock.autoAdvance = false
        tap("Done"); type("")
        rule.mainClock.autoAdvance = true; saved("60.0 kg")
    }

    @Test
    fun heightInCmChangedToFeetAndInchesReadsBackTheSame() {
        start()
        tap("Height"); tap("ft"); rule.waitForIdle()
        // 5 ft 10 in is 5 + 10/12 = 5.833… ft, shown as the unformatted Double.
        type("5", 0); type("10", 1); tap("Okay"); saved("5.833333333333333 ft")
        tap("Height"); rule.waitForIdle()
        // Reopening turns the stored feet back into 5 and 10 in the two fields.
        rule.onAllNodes(hasSetTextAction())[0].assert(hasText("5"))
        rule.onAllNodes(hasSetTextAction())[1].assert(hasText("10"))
    }

    @Test
    fun legalPagesContactRateAndReset() {
        // Opens the app's database file by its name, so these rows are the ones Reset has to
        // clear.
        val db = Room.databaseBuilder(rule.activity, DietPlanDatabase::class.java, "dietplan_db").build()
        runBlocking {
            db.weightLogDao().addWeightLog(WeightLog(0, 70.0, 0.0, 1L))
            db.reminderDao().addReminder(Reminder(0, "Water", "", "Water", 1))
            store.saveOnBoardingState(true); store.saveCurrentDiet(3)
        }
        start()
        tap("Privacy Policy"); tap("Terms of Use"); tap("Premium Terms")
        assertEquals(listOf("PP", "TOU", "PT"), sheets)
        // The shadow application records started intents; each nextStartedActivity call returns
        // the next one.
        val app = shadowOf(rule.activity.application)
        tap("Contact Us")
        val mail = app.nextStartedActivity
        assertEquals("mailto:feedback@app.example", mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("app_version : 1.8"))
        tap("Rate Us")
        assertTrue(app.nextStartedActivity.dataString!!.startsWith("https://play.google.com/store/apps/details"))
        tap("Reset"); tap("Okay")
        assertEquals(OnBoardingActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // The clearing finishes asynchronously, so the test polls until both tables are empty,
        // onboarding is false and the current diet is back to 0.
        rule.waitUntil(5_000) {
            runBlocking {
                db.weightLogDao().getWeightLogs().first().isEmpty() && db.reminderDao().getReminderCustoms().first().isEmpty() &&
                    !store.readOnBoardingState().first() && store.getCurrentDiet().first() == 0
            }
        }
        db.close()
    }
}
