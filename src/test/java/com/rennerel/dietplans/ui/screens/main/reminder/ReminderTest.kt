/*
 * Tests the reminder screens under Robolectric. Saving through the UI must store one row, list it
 * under its kind and schedule an alarm. Once fired, that alarm must post a notification and
 * reschedule by its interval. All three destinations share one activity-scoped ReminderViewModel,
 * and all() reads the activity, preset and custom flows once each to see everything stored. The
 * height qualifier gives a 1000dp tall screen, so more of each list is laid out without scrolling,
 * and exact alarms are allowed before the content is set.
 */
package com.rennerel.dietplans.ui.screens.main.reminder

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.rennerel.dietplans.AppRunner
import com.rennerel.dietplans.MainActivity
import com.rennerel.dietplans.database.model.Reminder
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.util.ReminderServiceHelper
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ReminderTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var vm: ReminderViewModel
    /**
     * A shadow over the activity's AlarmManager, fetched again on each use.
     */
    private val alarms get() = shadowOf(rule.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * Concatenated in the order activities, presets, customs; each flow is read once, blocking.
     */
    private fun all() = runBlocking { vm.getReminderActivities.first() + vm.getReminderPresets.first() + vm.getReminderCustoms.first() }

    @Before
    fun start() {
        // Set before any screen is composed, so every save may schedule exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        vm = ViewModelProvider(rule.activity)[ReminderViewModel::class.java]
        rule.activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = NestedNav.Reminder.route) {
                // hiltViewModel resolves the second argument separately for each destination.
                composable(NestedNav.Reminder.route) { ReminderScreen(nav, vm, hiltViewModel()) }
                composable(NestedNav.ReminderList.route) { ReminderListScreen(nav, vm) }
                composable(NestedNav.ScheduleReminder.route) { ScheduleReminderScreen(nav, vm, hiltViewModel()) }
            }
        }
    }

    private fun save() {
        rule.onNodeWithText("Save").performClick()
        // Idles the main looper so work posted by Save runs. Database writes may still be pending,
        // so callers poll all().
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun activityReminderIsStoredListedAndRingsTomorrowEveryDay() {
        rule.onNodeWithText("Activities").performClick()
        rule.onNodeWithText("Go for a Walk").performClick()
        val tomorrow = LocalDate.now().plusDays(1)
        rule.onNodeWithText("Remind Me on").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog months are 0-based.
            updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(8, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Opens the interval choice: the last clickable node with "Every 2 Hours" below it in the
        // unmerged tree. It is clicked through its semantics action rather than a touch.
        rule.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("Every 2 Hours")), true).onLast().performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Every Day").performClick()
        save()
        rule.waitUntil(5_000) { all().isNotEmpty() }
        val saved = all().single()
        // Every Day stores an interval of 86,400,000 ms, which is 24 hours.
        assertEquals(listOf("Go for a Walk", "Activity", 86_400_000L), listOf(saved.title, saved.type, saved.timeInterval))
        // The listed texts must end with the Activity header and then the title.
        rule.waitUntil(5_000) { AppRunner(rule).texts().takeLast(2) == listOf("Activity", "Go for a Walk") }
        // Tomorrow at 08:30 local time in epoch milliseconds, the single alarm's expected trigger.
        val at = LocalDateTime.of(tomorrow.year, tomorrow.month, tomorrow.dayOfMonth, 8, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(at, alarm.triggerAtMs)
        // Firing must post one notification titled with the reminder and leave one alarm exactly a
        // day later.
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(rule.activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Go for a Walk", posted.extras.getString("android.title"))
        assertEquals(at + 86_400_000L, alarms.scheduledAlarms.single().triggerAtMs)
    }

    @Test
    fun customReminderNeedsATitle() {
        rule.onNodeWithText("Add Custom Reminder").performClick()
        // With no title, Save stores nothing and schedules nothing.
        save()
        assertEquals(emptyList<Reminder>(), all())
        assertEquals(0, alarms.scheduledAlarms.size)
        // The only text field takes the title.
        rule.onNode(hasSetTextAction()).performTextInput("Stretch")
        save()
        rule.waitUntil(5_000) { all().isNotEmpty() }
        assertEquals(listOf("Stretch", "Custom"), all().single().run { listOf(title, type) })
        assertEquals(1, alarms.scheduledAlarms.size)
        rule.waitUntil(5_000) { AppRunner(rule).texts().takeLast(2) == listOf("Custom", "Stretch") }
    }

    @Test
    fun savedRemindersAreListedByKindAndDeleted() {
        // Adds one reminder of each kind straight through the ViewModel, bypassing the screens.
        vm.addReminder(Reminder(0, "Walk", "", "Activity", 11))
        vm.addReminder(Reminder(0, "Water", "", "Preset", 12))
        vm.addReminder(Reminder(0, "Stretch", "", "Custom", 13))
        // Each kind's header, then its title; the preset section is labelled Presets.
        val listed = listOf("Activity", "Walk", "Presets", "Water", "Custom", "Stretch")
        rule.waitUntil(5_000) { AppRunner(rule).texts().containsAll(listOf("Walk", "Water", "Stretch")) }
        assertEquals(listed, AppRunner(rule).texts().takeLast(6))
        // Schedules an alarm under 11, the same number Walk was created with, so deleting Walk
        // must cancel it.
        ReminderServiceHelper().setAlarm(rule.activity, "reminder_notification_channel_id", "Walk", true, 11, LocalDate.now().plusDays(1), LocalTime.NOON)
        // The first delete button belongs to Walk, the first listed row.
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        rule.waitUntil(5_000) { "Walk" !in AppRunner(rule).texts() }
        // Dropping two texts removes the Activity header along with Walk, so an emptied section
        // lists no header.
        assertEquals(listed.drop(2), AppRunner(rule).texts().takeLast(4))
        assertEquals(listOf("Water", "Stretch"), all().map { it.title })
        // No alarm remains after the delete.
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
