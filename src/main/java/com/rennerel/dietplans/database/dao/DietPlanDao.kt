/*
 * Reads categories, plans, meals, shopping lists and tips for the UI, mostly as Flow streams that
 * Room re-emits whenever the queried tables change. It also has two LiveData lookups, one plain
 * blocking update and two suspending inserts.
 */
package com.rennerel.dietplans.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rennerel.dietplans.database.model.Category
import com.rennerel.dietplans.database.model.DietPlan
import com.rennerel.dietplans.database.model.Meal
import com.rennerel.dietplans.database.model.Reminder
import com.rennerel.dietplans.database.model.ShoppingList
import com.rennerel.dietplans.database.relation.CategoryWithPlans
import com.rennerel.dietplans.database.relation.PlanWithMeals
import kotlinx.coroutines.flow.Flow

@Dao
interface DietPlanDao {

    @Transaction
    @Query("SELECT * FROM category")
    fun getAllCategories(): Flow<List<CategoryWithPlans>>

    @Query("SELECT numberOfDays FROM diet_plan WHERE dietPlanIdPk =:dietPlanId")
    fun getDietNumberOfDays(dietPlanId: Int): Flow<Int>

    @Query("SELECT name FROM diet_plan WHERE dietPlanIdPk =:dietPlanId")
    fun getDietPlanName(dietPlanId: Int): Flow<String>

    /**
     * The meal table's numberOfDays column holds the day number here, so passing day 3 returns
     * only that plan's third-day meals.
     */
    @Transaction
    @Query("SELECT * FROM  meal WHERE numberOfDays = :day AND dietPlanIdPk == :dietPlanId")
    fun getFollowingDietMeal(dietPlanId: Int,day: Int): Flow<List<Meal>>

    /**
     * DISTINCT with ascending order turns meal positions 2, 1, 2 into [1, 2].
     */
    @Query("SELECT DISTINCT meal.position  FROM meal WHERE meal.dietPlanIdPk == :dietPlanId ORDER BY meal.position ASC ")
    fun getAllMealPosition(dietPlanId: Int): Flow<List<Int>>

    @Transaction
    @Query("SELECT * FROM shopping_list WHERE dietPlanIdPk ==:dietPlanId ORDER BY categoryPosition ASC")
    fun getShoppingList(dietPlanId: Int): Flow<List<ShoppingList>>

    @Query("SELECT name FROM category WHERE categoryIdPk == :categoryId")
    fun getCategoryName(categoryId: Int): Flow<String>

    @Transaction
    @Query("SELECT * FROM diet_plan WHERE dietPlanIdPk =:dietPlanId")
    fun getMeal(dietPlanId : Int) : LiveData<PlanWithMeals>

   @Query("SELECT * FROM diet_plan WHERE dietPlanIdPk =:dietPlanId")
   fun getFollowingDietPlan(dietPlanId: Int): LiveData<DietPlan>

    /**
     * Returns the tip text for exactly the given tipId; the query itself picks nothing at random.
     */
    @Query("SELECT tips FROM tip_list WHERE tipId =:tipId")
    fun getRandomTip(tipId: Int)  : Flow<String>

    /**
     * Neither suspend nor observable, so the caller must run it off the main thread, which Room
     * enforces by default.
     */
    @Query("UPDATE diet_plan SET premium = :value WHERE dietPlanIdPk=:dietPlanId")
    fun unlockDietPlan(value: Boolean,dietPlanId : Int)

    /**
     * REPLACE overwrites any existing category that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(category: Category)

    /**
     * Uses REPLACE, whereas ReminderDao.addReminder uses IGNORE, so the same reminder key is
     * overwritten here but skipped there.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(reminder: Reminder)
}
