/*
 * Each test builds a view model on its repository and the shared database, writes through it and
 * reads back through one of two await helpers. Writes are joined before the reads that depend on
 * them. Several assertions rely on the bundled asset's contents, such as the category count, meals
 * per day and premium flags.
 */
package com.rennerel.dietplans

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.rennerel.dietplans.database.model.Reminder
import com.rennerel.dietplans.database.model.WeightLog
import com.rennerel.dietplans.di.DatabaseModule
import com.rennerel.dietplans.repository.DietPlanRepository
import com.rennerel.dietplans.repository.ReminderRepository
import com.rennerel.dietplans.repository.WeightLogRepository
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import com.rennerel.dietplans.viewmodel.WeightLogViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The data layer over the database built from the bundled asset, through the app's view models. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = ApplicationProvider.getApplicationContext<DietPlanApp>()
    private val db = DatabaseModule.providesDatabase(context)

    /**
     * first(ok) suspends until a value passes the predicate, and withTimeout fails the test after
     * 5,000 ms instead of letting it hang.
     */
    private fun <T> Flow<T>.await(ok: (T) -> Boolean = { true }) =
        runBlocking { withTimeout(5_000) { first(ok) } }

    /**
     * observeForever makes the LiveData active. The helper then idles the main looper for up to
     * 500 rounds of about 10 ms before it gives up.
     */
    private fun <T> LiveData<T>.await(): T {
        observeForever {}
        // Since repeat is inline, this return leaves await itself as soon as a value is present.
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); value?.let { return it }; Thread.sleep(10) }
        error("no value")
    }

    @Test
    fun plansMealsShoppingTipsAndUnlock() {
        val vm = DietPlanViewModel(DietPlanRepository(db.dietPlanDao()))
        val categories = vm.allCategories.await()
        assertEquals(4, categories.size)
        assertTrue(categories.all { c -> c.dietPlans.isNotEmpty() && c.dietPlans.all { it.categoryIdPk == c.category.categoryIdPk } })
        val plan = vm.getMeal(1).await()
        // Each plan day holds five meals, so the meal count is numberOfDays times 5.
        assertEquals(plan.dietPlan.numberOfDays * 5, plan.mealList.size)
        assertEquals(listOf(1, 2, 3, 4, 5), vm.getFollowingDietMeal(1, 2).await().map { it.position })
        assertTrue(vm.getFollowingDietMeal(1, 2).await().all { it.day == 2 })
        assertEquals(listOf(1, 2, 3, 4, 5), vm.getAllMealPosition(1).await())
        val shopping = vm.getShoppingList(1).await()
        // Comparing the list with a copy sorted by position checks that the list arrives already
        // in order.
        assertEquals(shopping.sortedBy { it.position }, shopping)
        assertTrue(shopping.isNotEmpty())
        assertTrue(vm.getRandomTip(119).await().isNotBlank())
        // This call only starts the load. The await below waits until a value above zero arrives.
        vm.getDietNumberOfDays(1)
        assertEquals(plan.dietPlan.numberOfDays, vm.getNumberOfDays().await { it > 0 })
        assertTrue(vm.getMeal(2).await().dietPlan.premium)
        // The update is joined before the direct DAO read, so the read sees the change.
        runBlocking { vm.unlockDietPlan(2).join() }
        assertTrue(!db.dietPlanDao().getFollowingDietPlan(2).await().premium)
    }

    @Test
    fun remindersByKind() {
        val vm = ReminderViewModel(ReminderRepository(db.reminderDao()))
        runBlocking {
            // This creates one Activity, one Preset and two Custom reminders, titled r0 to r3.
            listOf("Activity", "Preset", "Custom", "Custom").forEachIndexed { i, type ->
                vm.addReminder(Reminder(0, "r$i", "", type, i)).join()
            }
        }
        assertEquals(listOf("r0"), vm.getReminderActivities.await().map { it.title })
        assertEquals(listOf("r1"), vm.getReminderPresets.await().map { it.title })
        // Waiting for two items skips any emission from before both Custom reminders were stored.
        val customs = vm.getReminderCustoms.await { it.size == 2 }
        runBlocking { vm.deleteReminder(customs[0]).join() }
        assertEquals(1, vm.getReminderCustoms.await().size)
        runBlocking { vm.deleteAllReminder().join() }
        assertTrue(vm.getReminderPresets.await().isEmpty())
    }

    @Test
    fun weightLogsInBothOrders() {
        val vm = WeightLogViewModel(WeightLogRepository(db.weightLogDao()))
        // The logs are inserted as 2, 1, 3, so the ascending and descending results show sorting
        // by date rather than by insertion order.
        runBlocking { listOf(2L, 1L, 3L).forEach { vm.addWeightLog(WeightLog(0, 70.0 + it, 0.0, it)).join() } }
        assertEquals(listOf(1L, 2L, 3L), vm.weightLog.await { it.size == 3 }.map { it.date })
        assertEquals(listOf(3L, 2L, 1L), vm.weightLogDesc.await { it.size == 3 }.map { it.date })
        // Entry 0 holds date 1, so dates 2 and 3 remain.
        runBlocking { vm.deleteWeightLog(vm.weightLog.value[0]).join() }
        assertEquals(listOf(2L, 3L), vm.weightLog.await { it.size == 2 }.map { it.date })
        // This call is not joined; the await for an empty list below waits for it to finish.
        vm.deleteAllWeightLog()
        assertTrue(vm.weightLogDesc.await { it.isEmpty() }.isEmpty())
    }

    /** Once cleared, the view models no longer take in later changes to the database or the store. */
    @Test
    fun clearedViewModelsStopCollecting() {
        val helper = DataStorePreferenceHelper(context)
        val plans = DietPlanViewModel(DietPlanRepository(db.dietPlanDao()))
        val logs = WeightLogViewModel(WeightLogRepository(db.weightLogDao()))
        val prefs = DataStoreViewModel(helper).apply { loadFollowDietReviewTag() }
        // numberOfDays must hold a real value before clearing, so the later check can tell whether
        // a collector is still running.
        plans.getDietNumberOfDays(1)
        plans.numberOfDays.await { it > 0 }
        // ViewModelStore.clear() clears each stored view model, which cancels its viewModelScope.
        ViewModelStore().run { put("p", plans); put("l", logs); put("s", prefs); clear() }
        // Room disallows database access on the main thread, so the writes run on Dispatchers.IO.
        // The raw SQL changes the row without going through the DAO.
        runBlocking(Dispatchers.IO) {
            db.runInTransaction { db.openHelper.writableDatabase.execSQL("UPDATE diet_plan SET numberOfDays = 99 WHERE dietPlanIdPk = 1") }
            db.weightLogDao().addWeightLog(WeightLog(0, 70.0, 0.0, 1L)); helper.saveAge(44); helper.saveFollowDietReviewTag(3)
        }
        // This confirms that the database itself now returns 99. The sleep below then gives any
        // collector still running time to pick up the change before the negative checks.
        db.dietPlanDao().getDietNumberOfDays(1).await { it == 99 }
        Thread.sleep(500)
        assertTrue(plans.numberOfDays.value != 99)
        assertTrue(logs.weightLog.value.isEmpty())
        assertTrue(prefs.userAge.value != 44 && prefs.followDietReviewTag.value != 3)
    }

    @Test
    fun dataStoreValueSavedAndReadBack() {
        val vm = DataStoreViewModel(DataStorePreferenceHelper(context))
        // The save may complete later, so the read waits for 31 instead of checking straight away.
        vm.saveAge(31)
        assertEquals(31, vm.userAge.await { it == 31 })
        // An unset meal time reads in the "hour.minute" form that the meal-reminder screen parses.
        assertEquals(listOf(0, 0), DataStorePreferenceHelper(context).getLunchTime().await().split(".").map { it.toInt() })
    }
}
