/*
 * Gives the rest of the app its diet plan data by passing each call straight to the injected
 * DietPlanDao, with no change to arguments or results. Reads come back as Flow or LiveData, so
 * callers watch for updates instead of fetching once. The one write sets a plan's unlock flag.
 */
package com.rennerel.dietplans.repository

import androidx.lifecycle.LiveData
import com.rennerel.dietplans.database.dao.DietPlanDao
import com.rennerel.dietplans.database.model.DietPlan
import com.rennerel.dietplans.database.model.Meal
import com.rennerel.dietplans.database.model.ShoppingList
import com.rennerel.dietplans.database.relation.CategoryWithPlans
import com.rennerel.dietplans.database.relation.PlanWithMeals
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DietPlanRepository @Inject constructor(private val dietPlanDao : DietPlanDao) {

        fun getAllCategories() : Flow<List<CategoryWithPlans>> = dietPlanDao.getAllCategories()
        fun getMeal(dietPlanId: Int): LiveData<PlanWithMeals> = dietPlanDao.getMeal(dietPlanId)
        fun getCategoryName(categoryId: Int) : Flow<String> = dietPlanDao.getCategoryName(categoryId)
        fun getShoppingList(dietPlanId: Int) : Flow<List<ShoppingList>> = dietPlanDao.getShoppingList(dietPlanId)
        /**
         * The plan id and day go to the DAO as given, so any range check on day has to happen in
         * the DAO query or in the caller.
         */
        fun getFollowingDietMeal(dietPlanId: Int, day : Int) : Flow<List<Meal>> = dietPlanDao.getFollowingDietMeal(dietPlanId,day)
        fun getFollowingDietPlan(dietPlanId: Int) : LiveData<DietPlan> = dietPlanDao.getFollowingDietPlan(dietPlanId)
        fun getDietNumberOfDays(dietPlanId: Int) : Flow<Int> = dietPlanDao.getDietNumberOfDays(dietPlanId)
        fun getDietPlanName(dietPlanId: Int) : Flow<String> = dietPlanDao.getDietPlanName(dietPlanId)
        fun getRandomTip(tipId : Int) : Flow<String> = dietPlanDao.getRandomTip(tipId)
        fun getAllMealPosition(dietPlanId: Int) : Flow<List<Int>> = dietPlanDao.getAllMealPosition(dietPlanId)

        /**
         * Unlike the reads, this is a plain function rather than a suspend one, so the DAO write
         * runs on whichever thread the caller uses. The caller must pick a suitable thread.
         */
        fun unlockDietPlan(value : Boolean, dietPlanId: Int){
                return dietPlanDao.unlockDietPlan(value,dietPlanId)
        }
}
