/*
 * Drives the diet-plan screens under Robolectric through a NavHost that start() builds on
 * MainActivity. The category list is the start destination, and MyDietScreen sits under the route
 * that Done navigates to. Each test first sets premium status, and where estimates are checked a
 * body profile, through DataStoreViewModel. It then waits until every store the screens read
 * agrees, so nothing is asserted against stale state. Expected texts come from DietPlanViewModel's
 * flows and from the weight-loss arithmetic in loss(). Every wait idles the main looper so posted
 * callbacks run. Sheets the screens ask for are recorded as strings in sheets for later
 * assertions.
 */
package com.rennerel.dietplans.ui.screens.main.category

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.rennerel.dietplans.MainActivity
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.DietPlan
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.mydiet.MyDietScreen
import com.rennerel.dietplans.ui.screens.main.settings.web.HealthAndMedicalWebScreen
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.ZoneId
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CategoryTabTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Assigned inside the composition, so it is set only once start() has waited for idle; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var nav: NavHostController
    private lateinit var store: DataStoreViewModel
    private lateinit var plans: DietPlanViewModel
    /**
     * Each sheet request appends "name source". Tests compare the whole list, so the count and
     * order of requests matter; for example, the unlock button adds exactly "Premium Cat_Diet".
     */
    private val sheets = mutableListOf<String>()
    /**
     * A getter, not a cached value: each read blocks for the flow's current first emission, so a
     * read after an unlock sees the updated premium flag.
     */
    private val categories get() = runBlocking { plans.allCategories.first() }
    /**
     * The first free and the first premium plan of the first category; first throws
     * NoSuchElementException if that category lacks either kind, failing every test that touches
     * them.
     */
    private val free get() = categories[0].dietPlans.first { !it.premium }
    private val premium get() = categories[0].dietPlans.first { it.premium }

    /** The category graph as the main graph holds it, with My diet where Done leads. */
    @Before
    fun start() {
        // Both are scoped to the activity, and these same instances are handed to the screens
        // built below.
        store = ViewModelProvider(rule.activity)[DataStoreViewModel::class.java]
        plans = ViewModelProvider(rule.activity)[DietPlanViewModel::class.java]
        rule.activity.setContent {
            nav = rememberNavController()
            // Screens call this instead of showing a sheet, so tests can see which sheet was
            // requested and from where.
            val sheet = { name: String, source: String -> sheets += "$name $source"; Unit }
            // Declared as an integer so that arguments!!.getInt("id") reads the plan id carried by
            // the DietPlan and ScheduleDietPlan routes.
            val id = listOf(navArgument("id") { type = NavType.IntType })
            NavHost(nav, NestedNav.Category.route) {
                composable(NestedNav.Category.route) { CategoryScreen(nav, plans) }
                composable(NestedNav.DietPlan.route, id) { DietPlanScreen(nav, plans, it.arguments!!.getInt("id"), sheet) }
                composable(NestedNav.ScheduleDietPlan.route, id) { ScheduleDietPlanScreen(nav, plans, it.arguments!!.getInt("id"), sheet) }
                composable(NestedNav.HealthAndMedical.route) { HealthAndMedicalWebScreen(nav) }
                // Registered as a bare route so the navigation Done performs lands on a real
                // screen; tests check this exact route name.
                composable("my_diet_graph") { MyDietScreen(nav, plans, store, sheet) }
            }
        }
        // Lets the first composition run, which is what assigns nav.
        rule.waitForIdle()
    }

    private fun text(id: Int) = rule.activity.getString(id)
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /** Waits with the main looper running, where the ads' callbacks are posted. */
    private fun until(done: () -> Boolean) = rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    private fun waitFor(text: String) = until { shown(text) }
    /**
     * Clicks the first match, so a text that occurs more than once does not fail a single-node
     * lookup.
     */
    private fun click(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()

    /**
     * Age is always 30, which the expected formulas use as their age term. Only activity level and
     * height unit, the last two writes, are polled before returning.
     */
    private fun profile(gender: Int, weight: Double, weightUnit: Int, height: Double, heightUnit: Int, activity: Int) {
        store.saveGender(text(gender)); store.saveAge(30); store.saveWeight(weight); store.saveWeightUnit(text(weightUnit))
        store.saveHeight(height); store.saveHeightUnit(text(heightUnit)); store.saveActivityLevel(text(activity))
        until { store.userActivityLevel.value == text(activity) && store.userHeightUnit.value == text(heightUnit) }
    }

    /**
     * The store resolved from the current back-stack entry is a separate ViewModel from the
     * activity's, so both are polled. The method returns only once the premium flag and the
     * followed diet id match in each.
     */
    private fun member(premium: Boolean, followed: Int = 0) {
        store.savePremiumMember(premium); store.saveCurrentDiet(followed)
        until { listOf(store, screenStore()).all { it.premiumMember.value == premium && it.currentDiet.value == followed } }
    }

    /**
     * Needs a destination on the back stack; the !! throws if there is none.
     */
    private fun screenStore() = ViewModelProvider(nav.currentBackStackEntry!!)[DataStoreViewModel::class.java]

    /** Scrolls the first category's row to [plan]'s card. */
    private fun card(plan: DietPlan): SemanticsNodeInteraction {
        // Waits for the first category's title so the rows exist before scrolling.
        waitFor(categories[0].category.name)
        // Scrollable node 0 is the outer list scrolled in the browse test, so index 1 is the first
        // category's row; this depends on the order in which the nodes are found.
        rule.onAllNodes(hasScrollToNodeAction())[1].performScrollToNode(hasText(plan.name))
        return rule.onNodeWithText(plan.name)
    }

    /** The card hides its lock with alpha 0 rather than leaving it out. */
    private fun lockShown(plan: DietPlan): Boolean {
        card(plan)
        // The true argument searches the unmerged tree. Only the lock whose parent also holds this
        // plan's name is matched, so another card's lock is not picked.
        val lock = rule.onNode(hasContentDescription("Lock Icon") and hasParent(hasAnyChild(hasText(plan.name))), true)
        // Relies on the alpha modifier's toString containing "alpha=0.0" when hidden; a visible
        // lock has no such modifier entry.
        return lock.fetchSemanticsNode().layoutInfo.getModifierInfo().none { "alpha=0.0" in it.modifier.toString() }
    }

    /** The native ad card shows the ad's headline, "Ad" in the stand-in. */
    private fun adShown(): Boolean {
        // Checks once after idling rather than polling, so an ad that arrives later reads as not
        // shown.
        rule.waitForIdle()
        return rule.onAllNodesWithText("Ad").fetchSemanticsNodes().isNotEmpty()
    }

    private fun open(plan: DietPlan) {
        card(plan).performClick()
        // The calorie line appears only on the opened plan screen, so its text marks that screen
        // as loaded.
        waitFor("approx ${plan.calories} kcal/day")
    }

    /**
     * Loss is the daily deficit times the plan's days, divided by 7000, times a unit factor, with
     * at most one decimal. For example, tdee 2500, 1500 kcal and 14 days give 1000 × 14 / 7000 =
     * 2, shown as "2", not "2.0".
     */
    private fun loss(plan: DietPlan, tdee: Double, factor: Double = 1.0) =
        DecimalFormat("#.#").format((tdee - plan.calories) * plan.numberOfDays / 7000 * factor)

    @Test
    fun browseShowsEachCategoryWithItsPlansLocksAndTheEstimate() {
        member(premium = false)
        profile(R.string.male, 90.0, R.string.kg, 180.0, R.string.cm, R.string.moderately_active)
        // Read once so every loop below uses the same snapshot.
        val all = categories
        waitFor(all[0].category.name)
        for (category in all) {
            // Scrolling the outer list to each title fails if any category is not rendered.
            rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(category.category.name))
        }
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(all[0].category.name))
        // Scrolls the first row to each of its plans, failing if any card is missing.
        all[0].dietPlans.forEach { card(it) }
        // Male formula with the profile above: 66 + 1237.5 + 900 − 202.8 = 2000.7, times 1.55 for
        // moderately active, gives about 3101.1 kcal.
        val tdee = (66 + 13.75 * 90 + 5 * 180 - 6.76 * 30) * 1.55
        card(free)
        // The free card shows the estimate in kg because the profile's weight unit is kg.
        waitFor("${loss(free, tdee)} kg in ${free.numberOfDays} days")
        assertTrue(lockShown(premium))
        assertFalse(lockShown(free))
    }

    @Test
    fun estimateUsesTheFemaleFormulaInPoundsAndFeet() {
        member(premium = false)
        profile(R.string.female, 150.0, R.string.lbs, 6.0, R.string.ft, R.string.sedentary)
        // Pounds become kilograms by 0.45 and feet become centimetres by 30.48: 150 lb is 67.5 kg
        // and 6 ft is 182.88 cm. So 655 + 648 + 329.184 − 141 = 1491.184, and times 1.2 for
        // sedentary this is about 1789.4.
        val tdee = (655 + 9.6 * 150 * 0.45 + 1.8 * 6 * 30.48 - 4.7 * 30) * 1.2
        card(free)
        // The kg figure is multiplied by 2.2046 and labelled lbs because the weight unit is
        // pounds.
        waitFor("${loss(free, tdee, 2.2046)} lbs in ${free.numberOfDays} days")
    }

    @Test
    fun premiumMemberSeesNoLockNoAdAndTheWholePremiumPlan() {
        member(premium = true)
        assertFalse(lockShown(premium))
        // Premium members get no native ad card among the plans.
        assertFalse(adShown())
        open(premium)
        waitFor(text(R.string.follow_diet))
        // The premium plan opens straight to its follow button, with no unlock button.
        assertFalse(shown(text(R.string.unlock_this_diet_plan)))
    }

    @Test
    fun planShowsItsMealsByDaySharesAndLeavesThroughTheInterstitial() {
        member(premium = false)
        card(free)
        // Free members do see the ad card among the plans.
        assertTrue(adShown())
        open(free)
        // Day 1 meals from the database; each one's content must be on screen, and the assertion
        // message names any missing one.
        val meals = runBlocking { plans.getFollowingDietMeal(free.dietPlanIdPk, 1).first() }
        waitFor("Day 1")
        meals.forEach { assertTrue(it.content, shown(it.content)) }
        rule.onNodeWithContentDescription("Share Icon").performClick()
        // The share button starts a chooser; its EXTRA_INTENT is the ACTION_SEND whose text must
        // include the app's package name.
        val chooser = shadowOf(rule.activity.application).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("com.rennerel.dietplans"))
        rule.onNodeWithContentDescription("Back Icon").performClick()
        // Polled until the category list is current, letting posted work between the click and the
        // navigation run.
        until { nav.currentDestination?.route == NestedNav.Category.route }
    }

    @Test
    fun lockedPlanOpensThePremiumSheetAndTheRewardedAdUnlocksIt() {
        member(premium = false)
        val plan = premium
        open(plan)
        // Opening a locked plan shows the unlock button; clicking it requests the Premium sheet
        // with source Cat_Diet.
        click(text(R.string.unlock_this_diet_plan))
        assertEquals(listOf("Premium Cat_Diet"), sheets)
        // The rewarded ad unlocks the plan. Its follow button appears, and the stored plan is no
        // longer premium when read afresh through categories.
        rule.onNodeWithText(text(R.string.watch_ad_to_unlock_this_diet_plan)).performScrollTo().performClick()
        waitFor(text(R.string.follow_diet))
        assertFalse(categories[0].dietPlans.first { it.dietPlanIdPk == plan.dietPlanIdPk }.premium)
    }

    private fun follow(plan: DietPlan) {
        open(plan)
        // Follow leads to the scheduling screen, which callers confirm by its start-date field.
        click(text(R.string.follow))
    }

    @Test
    fun doneSavesTheFollowedDietItsStartAndMealTimesAndOpensMyDiet() {
        member(premium = false)
        follow(free)
        waitFor(text(R.string.start_date))
        // Three days ahead, so the saved start differs from today.
        val day = LocalDate.now().plusDays(3)
        click(text(R.string.start_date))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog months run from 0 to 11, hence monthValue − 1.
            updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The breakfast field starts at 09:00 AM; the first node with that text is clicked.
        click("09:00 AM")
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(8, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitFor("08:30 AM")
        click(text(R.string.done))
        // Meal times are stored as "H.mm" strings three hours apart from breakfast, so 8:30 gives
        // 8.30, 11.30, 14.30, 17.30 and dinner 20.30. Dinner and the followed id are polled before
        // the other values are read.
        until { store.dinnerTime.value == "20.30" && store.currentDiet.value == free.dietPlanIdPk }
        // The start date is stored as epoch seconds at local midnight of the chosen day.
        assertEquals(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), store.dietFollowDate.value)
        assertEquals(listOf("8.30", "11.30", "14.30", "17.30"),
            listOf(store.breakfastTime.value, store.snackOneTime.value, store.lunchTime.value, store.snackTwoTime.value))
        assertEquals("my_diet_graph", nav.currentDestination?.route)
        waitFor(free.name)
    }

    @Test
    fun followingWhileAnotherDietIsFollowedAsksFirst() {
        // The premium plan is already followed, so following another plan triggers the
        // confirmation.
        member(premium = false, followed = premium.dietPlanIdPk)
        open(free)
        // The Follow diet button may sit below the visible area, so it is scrolled into view
        // first.
        rule.onNodeWithText(text(R.string.follow_diet)).performScrollTo().performClick()
        waitFor(text(R.string.you_are_already_following_diet_plan_do_you_want_to_continue))
        // Confirming goes on to the scheduling screen.
        click(text(R.string.okay))
        waitFor(text(R.string.start_date))
    }

    @Test
    fun mealRemindersArePremiumOnlyAndDoneSchedulesThemFromTheChosenBreakfast() {
        val alarms = shadowOf(rule.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        member(premium = false)
        follow(free)
        waitFor(text(R.string.start_date))
        // onNode demands a single toggleable node, the reminder switch. For a non-premium member
        // it requests the Premium sheet with no source text, hence the trailing space.
        rule.onNode(isToggleable()).performClick()
        assertEquals(listOf("Premium "), sheets)
        member(premium = true)
        // Waits until the screen's own store sees premium before toggling again.
        until { screenStore().premiumMember.value }
        // With exact alarms refused, toggling asks for permission, and Allow must start the
        // exact-alarm settings request.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        rule.onNode(isToggleable()).performClick()
        click("Allow")
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
            shadowOf(rule.activity.application).nextStartedActivity.action)
        // No closes the dialog and leaves reminders off.
        click("No")
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        rule.onNode(isToggleable()).performClick()
        // With exact alarms permitted, the switch turns reminders on.
        until { screenStore().mealReminder.value }
        click("09:00 AM")
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(7, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        click(text(R.string.done))
        until { nav.currentDestination?.route == "my_diet_graph" }
        val positions = runBlocking { plans.getAllMealPosition(free.dietPlanIdPk).first() }
        // Each meal position p rings at today's 7:15 plus 3(p − 1) hours; for example, position 3
        // rings at 13:15. The start date is left unchanged, so today's date is expected.
        val at = { p: Int -> LocalDate.now().atTime(7, 15).plusHours(3L * (p - 1)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        // Both sides are sorted, so only the trigger times matter, not their scheduling order;
        // there must be one alarm per meal position.
        assertEquals(positions.map(at).sorted(), alarms.scheduledAlarms.map { it.triggerAtTime }.sorted())
    }

    @Test
    fun healthPageOpensFromAPlanAndFromTheLockedView() {
        member(premium = false)
        // Both an unlocked plan and a locked one must expose the health link.
        for (plan in listOf(free, premium)) {
            open(plan)
            rule.onNodeWithText(text(R.string.health_and_medical_recommendation)).performScrollTo().performClick()
            waitFor(text(R.string.health_medical))
            rule.onNodeWithContentDescription("Back Icon").performClick()
            // Pops back to the category list so the next plan is opened from its card.
            rule.runOnUiThread { nav.popBackStack(NestedNav.Category.route, false) }
        }
    }
}
