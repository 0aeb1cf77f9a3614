/*
 * Exercises the My Diet tab of MainActivity from end to end: the no-diet thumbnails, the followed
 * diet's card, the premium gates, paging meals by swipe, the shopping list, printing and meal
 * reminders. Expected values are read with rows straight from the app's own database through
 * DatabaseModule, so the assertions follow the bundled data rather than fixed text. start writes
 * the stored state, launches the activity and waits for a text. waitFor, tap and swipeLeft then
 * poll or drive the screen, advancing it through runner.follow. The tall screen qualifier keeps
 * content on one screen. The two shadows replace PdfDocument's native calls and
 * PrintManager.print, so printing writes a file and records the adapter.
 */
package com.rennerel.dietplans

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdView
import com.rennerel.dietplans.di.DatabaseModule
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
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
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

/** The My diet tab through MainActivity, over plan 1 of the bundled database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp", shadows = [ShadowPdfRenderer::class, ShadowPrintService::class])
class MyDietTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<DietPlanApp>()
    /**
     * Set by start, which each test calls before any helper that uses runner.
     */
    private lateinit var runner: AppRunner

    /**
     * Returns the first column of each row as a string, in cursor order. c.count sizes the list,
     * so an empty result gives an empty list, and a caller taking [0] then throws.
     */
    private fun rows(sql: String): List<String> = DatabaseModule.providesDatabase(app).openHelper.readableDatabase
        .query(sql).use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }

    private fun prefs() = DataStorePreferenceHelper(app)

    /** Stores the given state, opens the main screen and waits for [text]. */
    private fun start(premium: Boolean, diet: Int = 1, daysAgo: Long = 0, text: String = "My Diet") {
        // printed is a companion list that lives as long as the JVM, and the tests count its
        // entries, so it is emptied for each test.
        ShadowPrintService.printed.clear()
        runBlocking {
            prefs().run {
                saveOnBoardingState(true); savePremiumMember(premium); saveCurrentDiet(diet)
                // The follow date is midnight, in the system zone, of the day daysAgo days back,
                // stored as epoch seconds. With daysAgo 1 the plan is expected to open on Day 2.
                saveDietFollowDate(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toEpochSecond())
                // These settings keep the premium sheet from opening at start, as in the main
                // screen tests, and leave meal reminders off.
                savePremiumScreenState(true); saveOnboardPremium(false); saveMealReminderState(false)
            }
        }
        runner = AppRunner(rule).apply { launch(MainActivity::class.java); follow(1_000) }
        waitFor(text)
    }

    private fun waitFor(text: String) = try {
        // Each poll advances the app by 100 ms, for up to 5 s. On timeout the error names the text
        // and lists everything on screen.
        rule.waitUntil(5_000) { runner.follow(100); rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { throw AssertionError("'$text' not in ${runner.texts()}", e) }

    /**
     * Waiting first means a slow load fails with waitFor's listing rather than a missing-node
     * error. The click then gets 500 ms to settle.
     */
    private fun tap(text: String) { waitFor(text); rule.onNodeWithText(text).performClick(); runner.follow(500) }

    /** Drags from right to left across the screen at the height of [text]. */
    private fun swipeLeft(text: String) {
        // Only the vertical centre of the text is used. The swipe runs on the first root from 80%
        // to 20% of its width in 300 ms.
        val y = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.center.y
        rule.onAllNodes(isRoot())[0].performTouchInput { swipe(Offset(width * 0.8f, y), Offset(width * 0.2f, y), 300) }
        runner.follow(1_000)
    }

    private fun premiumSheetShown() = waitFor(app.getString(R.string.choose_your_best_plan))

    @Test
    fun noDietShowsThumbnailsThatLeadToCategories() {
        start(premium = false, diet = 0)
        // With diet 0 no plan is followed, so thumbnails tagged banner are shown. The first one is
        // expected to switch to the Category tab.
        rule.onAllNodesWithContentDescription("banner")[0].performClick()
        runner.follow(500)
        rule.onNodeWithText("Category").assertIsSelected()
    }

    @Test
    fun followedDietShowsItsCardAndFreeUsersTheBanner() {
        start(premium = false, daysAgo = 3)
        // Plan 1 is the diet start stores, so the card is expected to show its name, its category
        // and its start date three days back in dd-MM-yy.
        val name = rows("SELECT name FROM diet_plan WHERE dietPlanIdPk = 1")[0]
        waitFor(name)
        waitFor(rows("SELECT c.name FROM category c JOIN diet_plan d ON d.categoryIdPk = c.categoryIdPk WHERE d.dietPlanIdPk = 1")[0])
        waitFor(LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd-MM-yy")))
        // For a free user a banner must exist: an AdView is searched for anywhere in the window's
        // view tree.
        assertTrue(runner.onActivity { a -> a.window.decorView.hasAdView() })
    }

    @Test
    fun premiumGatesSendFreeUsersToTheSheet() {
        start(premium = false)
        tap("Shopping List")
        premiumSheetShown()
        // Relaunches to get back to the main screen, with the sheet gone, before trying the next
        // gate.
        runner.launch(MainActivity::class.java); runner.follow(1_000); waitFor("Print Diet Plan")
        tap("Print Diet Plan")
        premiumSheetShown()
        // The same two gates are checked again, this time reached from inside the plan view opened
        // from the card.
        for (gate in listOf("Shopping List", "Print Diet Plan")) {
            runner.launch(MainActivity::class.java); runner.follow(1_000)
            tap("Tap to see your diet plan")
            tap(gate)
            premiumSheetShown()
        }
        // No gate may print, so the recorded adapter list stays empty.
        assertTrue(ShadowPrintService.printed.isEmpty())
        runner.launch(MainActivity::class.java); runner.follow(1_000); waitFor("Edit")
        tap("Edit")
        // onNode requires a single match, so this is the only switch on the edit screen. Flipping
        // it must also raise the sheet for a free user.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performClick()
        premiumSheetShown()
    }

    @Test
    fun followingTheDietPagesMealsAndDays() {
        // Started one day ago, so the plan is expected to open on Day 2.
        start(premium = true, daysAgo = 1)
        tap("Tap to see your diet plan")
        val days = rows("SELECT numberOfDays FROM diet_plan WHERE dietPlanIdPk = 1")[0]
        // Gives a day's meals in position order, which is the order swiping is expected to page
        // through them.
        fun meals(day: Int) = rows("SELECT content FROM meal WHERE dietPlanIdPk = 1 AND numberOfDays = $day ORDER BY position")
        waitFor("Day 2 of $days")
        rule.onNodeWithText(meals(2)[0]).assertIsDisplayed()
        // Each left swipe shows the next meal of the day. The swipe after the last one moves to
        // the first meal of the next day.
        meals(2).drop(1).forEach { meal ->
            swipeLeft("Day 2 of $days")
            waitFor(meal)
        }
        swipeLeft("Day 2 of $days")
        waitFor("Day 3 of $days")
        waitFor(meals(3)[0])
        // Clicks the first node with an empty content description. The check below passes once any
        // tip from tip_list is on screen.
        rule.onAllNodesWithContentDescription("")[0].performClick()
        runner.follow(1_000)
        val tips = rows("SELECT tips FROM tip_list")
        rule.waitUntil(5_000) { runner.texts().any { it in tips } }
    }

    @Test
    fun shoppingListIsCheckableSharedAndPrinted() {
        start(premium = true)
        tap("Shopping List")
        // Ordered by categoryPosition. The first three items found on screen must match the first
        // three here, in order.
        val items = rows("SELECT content FROM shopping_list WHERE dietPlanIdPk = 1 ORDER BY categoryPosition")
        waitFor(items[0])
        assertEquals(items.take(3), runner.texts().filter { it in items }.take(3))
        // Ticking one item must leave exactly one Ticked icon.
        rule.onNodeWithText(items[0]).performClick()
        rule.onAllNodesWithContentDescription("Ticked").assertCountEquals(1)
        tap("Share")
        rule.onNodeWithText("Email Shopping List").performClick()
        // Emailing the list starts an ACTION_SEND whose text begins with the first item.
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(items[0]))
        tap("Print Diet Plan")
        val name = rows("SELECT name FROM diet_plan WHERE dietPlanIdPk = 1")[0]
        // Printing writes ShoppingList plus the plan name as a PDF in the app's PTemp directory
        // and hands one adapter to the print service.
        assertTrue(File(app.getDir("PTemp", 0), "ShoppingList$name.pdf").exists())
        assertEquals(1, ShadowPrintService.printed.size)
    }

    @Test
    fun printingThePlanWritesOnePageADayWithThatDaysMeals() {
        // Read before the deletion. The plan's day count is also the number of its last day, which
        // the deletion targets.
        val days = rows("SELECT numberOfDays FROM diet_plan WHERE dietPlanIdPk = 1")[0].toInt()
        // The last day has no dinner.
        DatabaseModule.providesDatabase(app).openHelper.writableDatabase
            .execSQL("DELETE FROM meal WHERE dietPlanIdPk = 1 AND numberOfDays = ? AND position = 5", arrayOf(days))
        // start runs after the deletion, so the app reads the changed meals.
        start(premium = true)
        val printedTexts = mutableListOf<TextView>()
        // This Factory2 records every TextView inflated from here on, so the views filled in for
        // the print pages can be inspected afterwards.
        runner.onActivity { LayoutInflater.from(it).factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet) =
                if (name == "TextView") TextView(context, attrs).also { printedTexts += it } else null
            override fun onCreateView(name: String, context: Context, attrs: AttributeSet) = null
        } }
        tap("Print Diet Plan")
        val pdf = File(app.getDir("PTemp", 0), "DietPlan.pdf").readText()
        // ShadowPdfRenderer writes one /Type /Page object for each finished page, so the count
        // equals the pages printed. The word boundary keeps a /Pages entry from matching.
        assertEquals(days, Regex("/Type /Page\\b").findAll(pdf).count())
        assertEquals(1, ShadowPrintService.printed.size)
        // The last page was drawn from the views as they stand.
        assertEquals("", printedTexts.single { it.id == R.id.dinner_content }.text.toString())
    }

    @Test
    fun editingMealRemindersSavesAndSchedulesAlarms() {
        // Lets the shadow alarm manager accept exact alarms, so scheduling is not refused.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        start(premium = true, text = "Edit")
        tap("Edit")
        val start = LocalDate.now().plusDays(2)
        // The date field shows today as MMM dd, yyyy. Tapping it opens a DatePickerDialog, which
        // is set two days ahead and confirmed; its month is 0-based, hence the minus 1.
        rule.onNodeWithText(LocalDate.now().format(DateTimeFormatter.ofPattern("MMM dd, yyyy"))).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(start.year, start.monthValue - 1, start.dayOfMonth); getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Tapping Breakfast opens a TimePickerDialog. The 7:45 chosen there is expected to be
        // stored as "7.45".
        tap("Breakfast")
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(7, 45); getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performClick()
        tap("Save")
        // The stored breakfast time is polled for up to 5 s before the other values are checked.
        rule.waitUntil(5_000) { runBlocking { prefs().getBreakfastTime().first() } == "7.45" }
        // The chosen start date replaces the follow date, stored as midnight epoch seconds.
        assertEquals(start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), runBlocking { prefs().getDietFollowDate().first() })
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // Five alarms are expected, one of them at 7:45 on the new start date, compared in epoch
        // milliseconds.
        assertEquals(5, alarms.size)
        assertTrue(alarms.any { it.triggerAtTime == start.atTime(LocalTime.of(7, 45)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() })
        tap("Edit")
        // Turning reminders off must leave no alarm scheduled.
        tap("Turn off meal reminders")
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
    }
}

/**
 * Searches the view tree depth first. It returns true as soon as any view is an AdView, and false
 * for a view that is neither an AdView nor a group.
 */
private fun android.view.View.hasAdView(): Boolean = this is AdView ||
    (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { g.getChildAt(it).hasAdView() } } == true
