/*
 * Serves diet-plan data from DietPlanRepository to the UI. Most reads are handed straight through
 * as Flow or LiveData. Writes and the day count run in viewModelScope on Dispatchers.IO, so they
 * stop when the ViewModel is cleared. The only state held here is the day count, and it stays 0
 * until getDietNumberOfDays has been called and its flow has emitted.
 */
package com.rennerel.dietplans.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennerel.dietplans.database.model.Meal
import com.rennerel.dietplans.database.model.ShoppingList
import com.rennerel.dietplans.database.relation.CategoryWithPlans
import com.rennerel.dietplans.database.relation.PlanWithMeals
import com.rennerel.dietplans.repository.DietPlanRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DietPlanViewModel @Inject constructor(private val dietPlanRepository: DietPlanRepository) :
    ViewModel() {
    /**
     * Starts at 0. Because StateFlow skips a value equal to the current one, emitting the same
     * count again does not notify collectors.
     */
    private val _numberOfDays = MutableStateFlow(0)
    val numberOfDays: StateFlow<Int> = _numberOfDays

    /**
     * Returns the launched Job, so a caller can wait on the write or cancel it.
     */
    fun unlockDietPlan(value: Boolean, dietPlanId: Int) =
        viewModelScope.launch(Dispatchers.IO) {
            dietPlanRepository.unlockDietPlan(
                value, dietPlanId
            )
        }

    fun getAllCategories(): Flow<List<CategoryWithPlans>> = dietPlanRepository.getAllCategories()

    fun getMeal(dietPlanId: Int): LiveData<PlanWithMeals> = dietPlanRepository.getMeal(dietPlanId)

    fun getCategoryName(categoryId: Int): Flow<String> = dietPlanRepository.getCategoryName(categoryId)

    fun getShoppingList(dietPlanId: Int): Flow<List<ShoppingList>> =
        dietPlanRepository.getShoppingList(
            dietPlanId
        )

    fun getFollowingDietMeal(dietPlanId: Int, day: Int): Flow<List<Meal>> =
        dietPlanRepository.getFollowingDietMeal(
            dietPlanId,
            day
        )


    /**
     * Stays null until the first getDietNumberOfDays call. It always holds the collector Job of
     * the latest call.
     */
    private var numberOfDaysJob: Job? = null
    /**
     * Every value the repository flow emits is pushed into numberOfDays, and the latest value
     * wins. Calling this again cancels the collector of the call before, so only the latest plan's
     * count arrives.
     */
    fun getDietNumberOfDays(dietPlanId: Int) = viewModelScope.launch(Dispatchers.IO) {
        dietPlanRepository.getDietNumberOfDays(dietPlanId).collect { numberOfDays ->
            _numberOfDays.emit(numberOfDays)
        }
    }.also { numberOfDaysJob?.cancel(); numberOfDaysJob = it }

    fun getDietPlanName(dietPlanId: Int): Flow<String> = dietPlanRepository.getDietPlanName(dietPlanId)

    fun getRandomTip(tipId: Int): Flow<String> = dietPlanRepository.getRandomTip(tipId)

    fun getAllMealPosition(dietPlanId: Int): Flow<List<Int>> = dietPlanRepository.getAllMealPosition(dietPlanId)

    /**
     * The property's getter would be getAllCategories(), the same JVM signature as the function
     * above, so the getter is renamed to avoid the clash. The flow is built once, when the
     * ViewModel is constructed.
     */
    @get:JvmName("allCategoriesFlow")
    val allCategories: Flow<List<CategoryWithPlans>> = getAllCategories()

    /**
     * The function shares its JVM signature with the getter of numberOfDays, so it is renamed. It
     * returns the same StateFlow instance.
     */
    @JvmName("numberOfDaysFlow")
    fun getNumberOfDays(): StateFlow<Int> = numberOfDays

    /**
     * Calls the two-argument overload with false as the value.
     */
    fun unlockDietPlan(dietPlanId: Int) = unlockDietPlan(false, dietPlanId)
}
