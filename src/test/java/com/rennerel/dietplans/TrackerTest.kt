/*
 * Checks the tracker dashboard, add-weight and log-book screens, composed directly into
 * MainActivity with a stored profile and seeded weight logs. show writes the weight, a 70 kg goal,
 * the height and metric units, then inserts each log through the activity-scoped
 * WeightLogViewModel. Consecutive logs are dated one day apart, ending today. It waits until the
 * view model lists every log and only then sets the screen. Tests read the rendered text, the line
 * chart found in the view tree, the date picker dialog and the view model's lists.
 */
package com.rennerel.dietplans

import android.app.DatePickerDialog
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.github.mikephil.charting.charts.LineChart
import com.rennerel.dietplans.database.model.WeightLog
import com.rennerel.dietplans.ui.screens.main.tracker.AddWeightLogScreen
import com.rennerel.dietplans.ui.screens.main.tracker.LogBookScreen
import com.rennerel.dietplans.ui.screens.main.tracker.TrackerScreen
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import com.rennerel.dietplans.viewmodel.WeightLogViewModel
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The tracker's screens, composed in the app's Hilt activity with an 80 kg profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TrackerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Epoch seconds of local midnight a given number of days back; day(0) is the start of today,
     * the same form the logs use for their dates.
     */
    private fun day(back: Long) = LocalDate.now().minusDays(back).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()

    /**
     * logs are weights in kg; each one's totalLost is stored as the profile weight minus that
     * weight.
     */
    private fun show(weight: Double, vararg logs: Double, height: Double = 175.0, screen: @Composable (NavHostController, WeightLogViewModel) -> Unit): WeightLogViewModel {
        runBlocking {
            DataStorePreferenceHelper(rule.activity).apply {
                saveWeight(weight); saveGoalWeight(70.0); saveHeight(height); saveHeightUnit("cm"); saveWeightUnit("kg")
            }
        }
        // Scoped to the activity, so this is the same instance whose flows the screens observe.
        val logViewModel = ViewModelProvider(rule.activity)[WeightLogViewModel::class.java]
        // The last log gets day(0) and each earlier one a day more: for 78 and 76, 78 is dated
        // yesterday and 76 today. join waits for each insert.
        runBlocking { logs.forEachIndexed { i, w -> logViewModel.addWeightLog(WeightLog(0, w, weight - w, day(logs.size - 1L - i))).join() } }
        // Waits for the Room flow to emit every row, so the screen's first frame already has them.
        rule.waitUntil(5_000) { logViewModel.weightLog.value.size == logs.size }
        rule.runOnUiThread { rule.activity.setContent { screen(rememberNavController(), logViewModel) } }
        return logViewModel
    }

    private fun waitForText(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Depth-first search of the view tree that returns the first LineChart it finds, or null.
     */
    private fun View.chart(): LineChart? = this as? LineChart ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.chart() }

    @Test
    fun dashboardShowsBmiBandTotalsAndChartPoints() {
        show(80.0, 78.0, 76.0) { nav, vm -> TrackerScreen(nav, vm) }
        // 80 / 1.75² = 26.12: overweight; latest 76 of 80 → 70: 40 % lost, 60 % to go.
        waitForText("BMI - 26.12")
        rule.onNodeWithText("Overweight").assertExists()
        waitForText("40%")
        rule.onNodeWithText("60%").assertExists()
        // Chart x values are the log dates in epoch seconds as Float and y values the weights,
        // oldest first.
        val points = rule.activity.window.decorView.chart()!!.data!!.dataSets[0].entries
        assertEquals(listOf(day(1).toFloat() to 78f, day(0).toFloat() to 76f), points.map { it.x to it.y })
    }

    @Test
    fun pastTheGoalAllIsLostAndNoneToGo() {
        // 80 kg at 200 cm gives a BMI of 80 / 2² = 20, Normal; the latest 68 kg is past the 70 kg
        // goal, so 12 of 10 kg lost still shows as 100 %, and 0 % to go.
        show(80.0, 68.0, height = 200.0) { nav, vm -> TrackerScreen(nav, vm) }
        waitForText("BMI - 20")
        rule.onNodeWithText("Normal").assertExists()
        waitForText("100%")
        rule.onNodeWithText("0%").assertExists()
    }

    @Test
    fun addWeightStoresOneEntryOrOnePerDayGoingBack() {
        val vm = show(72.25) { nav, vm -> AddWeightLogScreen(nav, vm) }
        // A profile weight of 72.25 is displayed as 72.2 kg.
        waitForText("72.2 kg")
        rule.onNodeWithText("DATE").performClick()
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // The picker's maximum date lies between the start of today and now, so no future day can
        // be chosen.
        assertTrue(picker.maxDate <= System.currentTimeMillis() && picker.maxDate >= day(0) * 1000)
        ShadowDialog.getLatestDialog().dismiss()
        rule.onNodeWithText("Done").performClick()
        rule.onNodeWithText("Multiple Entries").performClick()
        rule.onNodeWithText("Done").performClick()
        rule.onNodeWithText("Done").performClick()
        // Three Done taps, one before and two after Multiple Entries is chosen, give three rows in
        // all.
        rule.waitUntil(5_000) { vm.weightLog.value.size == 3 }
        assertEquals(listOf(day(1), day(0), day(0)), vm.weightLog.value.map { it.date })
        // Each row stores 72.2 kg and a totalLost of 72.25 − 72.2.
        vm.weightLog.value.forEach { assertEquals(72.2, it.weight, 0.0); assertEquals(72.25 - 72.2, it.totalLost, 1e-9) }
    }

    @Test
    fun logBookListsNewestFirstAndASwipeDeletes() {
        val vm = show(80.0) { nav, vm -> LogBookScreen(nav, vm) }
        // With no logs seeded, the log book shows the profile weight dated today.
        waitForText("80.0 kg")
        rule.onNodeWithText(LocalDate.now().toString()).assertExists()
        runBlocking { vm.addWeightLog(WeightLog(0, 78.0, 2.0, day(1))).join(); vm.addWeightLog(WeightLog(0, 76.0, 4.0, day(0))).join() }
        waitForText("76.0 kg")
        // Newest first: today's 76 kg row sits above yesterday's 78 kg row.
        assertTrue(rule.onNodeWithText("76.0 kg").fetchSemanticsNode().boundsInRoot.top < rule.onNodeWithText("78.0 kg").fetchSemanticsNode().boundsInRoot.top)
        // The 78 kg row's loss of 2.0 is shown without decimals, as 2 kg.
        rule.onNodeWithText("2 kg").assertExists()
        // Swiping the newest row left deletes it, leaving only the 78 kg log in the descending
        // list.
        rule.onNodeWithText("76.0 kg").performTouchInput { swipeLeft() }
        rule.waitUntil(5_000) { vm.weightLogDesc.value.map { it.weight } == listOf(78.0) }
    }
}
