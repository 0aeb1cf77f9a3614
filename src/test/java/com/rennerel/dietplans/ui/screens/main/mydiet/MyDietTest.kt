package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintJobInfo
import android.print.PrintManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import com.rennerel.dietplans.MainActivity
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.DietPlan
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import com.rennerel.dietplans.util.PDFAdapter
import java.io.OutputStream
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

/** A phone-sized screen: My diet's card and its actions do not scroll. */
@Config(qualifiers = "w411dp-h891dp", shadows = [PdfPages::class, Prints::class])
@RunWith(RobolectricTestRunner::class)
class MyDietTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var nav: NavHostController
    private lateinit var store: DataStoreViewModel
    private lateinit var plans: DietPlanViewModel
    private val sheets = mutableListOf<String>()
    private val plan: DietPlan get() = runBlocking { plans.allCategories.first()[0].dietPlans.first() }
    private val alarms get() = shadowOf(rule.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** The my-diet graph as the main graph holds it, with a stand-in for the category tab. */
    @Before
    fun start() {
        Prints.printed.clear()
        store = ViewModelProvider(rule.activity)[DataStoreViewModel::class.java]
        plans = ViewModelProvider(rule.activity)[DietPlanViewModel::class.java]
        rule.activity.setContent {
            nav = rememberNavController()
            val sheet = { name: String, source: String -> sheets += "$name $source"; Unit }
            NavHost(nav, "my_diet_graph") {
                navigation(route = "my_diet_graph", startDestination = NestedNav.MyDiet.route) {
                    composable(NestedNav.MyDiet.route) { MyDietScreen(nav, plans, store, sheet) }
                    composable(NestedNav.MyDietPlan.route) { MyDietPlanScreen(nav, plans, store, sheet) }
                    composable(NestedNav.ShoppingList.route) { ShoppingListScreen(nav, plans, store) }
                    composable(NestedNav.EditMealReminder.route) { EditMealReminderScreen(nav, plans, store, sheet) }
                }
                composable("category_graph") {}
            }
        }
        rule.waitForIdle()
    }

    private fun text(id: Int) = rule.activity.getString(id)
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun until(done: () -> Boolean) = rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    private fun waitFor(text: String) = until { shown(text) }
    private fun click(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()
    private fun at(route: String) = until { nav.currentDestination?.route == route }
    private fun pdf(name: String) = File(rule.activity.getDir("PTemp", Context.MODE_PRIVATE), name)

    /** Stores what following [diet] from [start] stores, as the schedule screen does. */
    private fun follow(premium: Boolean, diet: Int, start: LocalDate = LocalDate.now()) {
        val date = start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        store.savePremiumMember(premium); store.saveCurrentDiet(diet); store.saveDietFollowDate(date)
        store.saveBreakfastTime("8.0"); store.saveSnackOneTime("11.0"); store.saveLunchTime("14.0")
        store.saveSnackTwoTime("17.0"); store.saveDinnerTime("20.0")
        until { store.premiumMember.value == premium && store.currentDiet.value == diet && store.dietFollowDate.value == date && store.dinnerTime.value == "20.0" }
    }

    private fun adShown(): Boolean {
        rule.waitForIdle()
        val views = ArrayDeque(listOf(rule.activity.window.decorView))
        while (views.isNotEmpty()) when (val v = views.removeFirst()) {
            is TextView -> if (v.text == "Ad") return true
            is android.view.ViewGroup -> (0 until v.childCount).forEach { views += v.getChildAt(it) }
        }
        return false
    }

    @Test
    fun homeShowsThumbnailsThatLeadToCategoriesThenTheFollowedDietsCard() {
        follow(premium = false, diet = 0)
        waitFor(text(R.string.confused_about_which_diet_to_choose))
        assertTrue(adShown())
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        at("category_graph")
        val p = plan
        follow(premium = false, diet = p.dietPlanIdPk, start = LocalDate.of(2026, 3, 5))
        rule.runOnUiThread { nav.navigate(NestedNav.MyDiet.route) }
        waitFor(p.name)
        waitFor(runBlocking { plans.getCategoryName(p.categoryIdPk).first() })
        waitFor("05-03-26")
    }

    @Test
    fun planShowsTodaysMealsPagesThroughThemIntoTheNextDayAndShowsATip() {
        val p = plan
        follow(premium = false, diet = p.dietPlanIdPk, start = LocalDate.now().minusDays(1))
        click(text(R.string.tap_to_see_your_diet_plan))
        waitFor("Day 2 of ${p.numberOfDays}")
        val meals = runBlocking { plans.getFollowingDietMeal(p.dietPlanIdPk, 2).first() }.sortedBy { it.position }
        for (meal in meals) {
            waitFor(meal.content)
            rule.waitForIdle()
            rule.onNodeWithText(meal.content).performTouchInput { swipeLeft(centerX, centerX - 200f) }
        }
        waitFor("Day 3 of ${p.numberOfDays}")
        waitFor(runBlocking { plans.getFollowingDietMeal(p.dietPlanIdPk, 3).first() }.minBy { it.position }.content)
        val tips = runBlocking { (1..119).map { plans.getRandomTip(it).first() } }
        rule.onAllNodes(hasClickAction() and hasContentDescription("")).onFirst().performClick()
        until { tips.any(::shown) }
    }

    @Test
    fun shoppingListShowsThePlansRowsInOrderTicksSharesAndPrints() {
        val p = plan
        follow(premium = true, diet = p.dietPlanIdPk)
        click(text(R.string.shopping_list))
        at(NestedNav.ShoppingList.route)
        val rows = runBlocking { plans.getShoppingList(p.dietPlanIdPk).first() }.sortedBy { it.position }.map { it.content }
        waitFor(rows[0])
        val tops = rows.take(3).map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        rule.onNodeWithText(rows[1]).performClick()
        until { rule.onAllNodesWithContentDescription("Ticked").fetchSemanticsNodes().size == 1 }
        click("Share")
        click(text(R.string.email_shopping_list))
        val mail = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(rows.joinToString("\n-"), mail.getStringExtra(Intent.EXTRA_TEXT))
        click(text(R.string.print_diet_plan))
        assertTrue(pdf("ShoppingList${p.name}.pdf").readText() == "1 pages")
        assertTrue(Prints.printed.single() is PDFAdapter)
    }

    @Test
    fun printWritesOnePagePerDayAndHandsItToThePrintManager() {
        val p = plan
        follow(premium = true, diet = p.dietPlanIdPk)
        waitFor(p.name)
        assertFalse(adShown())
        rule.onNodeWithContentDescription("Print Diet Plan Icon").performClick()
        assertEquals("${p.numberOfDays} pages", pdf("DietPlan.pdf").readText())
        assertTrue(Prints.printed.single() is PDFAdapter)
    }

    @Test
    fun editSavesStartAndTimesAndSchedulesOneAlarmPerMealThenTurnsThemOff() {
        val p = plan
        follow(premium = true, diet = p.dietPlanIdPk)
        click("Edit")
        at(NestedNav.EditMealReminder.route)
        val day = LocalDate.now().plusDays(2)
        click(DateTimeFormatter.ofPattern("MMM dd, yyyy").format(LocalDate.now()))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        click("08:00 AM")
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(7, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor("07:15 AM")
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        rule.onNode(isToggleable()).performClick()
        click(text(R.string.save))
        until { store.breakfastTime.value == "7.15" && store.mealReminder.value }
        assertEquals(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), store.dietFollowDate.value)
        val positions = runBlocking { plans.getAllMealPosition(p.dietPlanIdPk).first() }
        assertEquals(positions.size, alarms.scheduledAlarms.size)
        val breakfast = day.atTime(LocalTime.of(7, 15)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertTrue(alarms.scheduledAlarms.any { it.triggerAtTime == breakfast })
        at(NestedNav.MyDiet.route)
        click("Edit")
        click("Turn off meal reminders")
        until { !store.mealReminder.value }
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    @Test
    fun freeUserGetsThePremiumSheetForShoppingListPrintAndReminders() {
        val p = plan
        follow(premium = false, diet = p.dietPlanIdPk)
        waitFor(p.name)
        rule.onNodeWithContentDescription("Shopping List Icon").performClick()
        rule.onNodeWithContentDescription("Print Diet Plan Icon").performClick()
        click(text(R.string.tap_to_see_your_diet_plan))
        at(NestedNav.MyDietPlan.route)
        rule.onNodeWithContentDescription("Shopping List Icon").performClick()
        rule.onNodeWithContentDescription("Print Diet Plan Icon").performClick()
        click(text(R.string.edit))
        at(NestedNav.EditMealReminder.route)
        rule.onNode(isToggleable()).performClick()
        assertEquals(listOf("Premium SL", "Premium ", "Premium SL", "Premium ", "Premium "), sheets)
        assertEquals(NestedNav.EditMealReminder.route, nav.currentDestination?.route)
        assertEquals(listOf<Any>(), Prints.printed)
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}

/** PdfDocument has no native side under Robolectric: pages draw on a bitmap and the file holds their count. */
@Implements(PdfDocument::class)
class PdfPages {
    private var pages = 0
    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page = ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
        ClassParameter.from(Canvas::class.java, Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))),
        ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    @Implementation
    fun finishPage(page: PdfDocument.Page) { pages++ }
    @Implementation
    fun writeTo(out: OutputStream) = out.write("$pages pages".toByteArray())
    @Implementation
    fun close() {}
}

/** Records what is handed to the print manager. */
@Implements(PrintManager::class)
class Prints {
    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob {
        printed += adapter
        return ReflectionHelpers.callConstructor(PrintJob::class.java, ClassParameter.from(PrintJobInfo::class.java, null), ClassParameter.from(PrintManager::class.java, null))
    }
    companion object { val printed = mutableListOf<PrintDocumentAdapter>() }
}
