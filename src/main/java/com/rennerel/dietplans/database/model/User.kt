/*
 * Mutable profile of one user: measurements, weight goal and diet choices. Every property has a
 * default, so an empty instance can be filled in step by step.
 */
package com.rennerel.dietplans.database.model

/**
 * Height and weights are plain numbers; read each with its separate unit string.
 */
data class User(
    // Basic info
    var userGender: String = "",

    var userAge: Int = 0,

    var userHeight: Double = 0.0,

    var userHeightUnit: String = "",

    // Weight info
    var userWeight: Double = 0.0,

    var userWeightUnit: String = "",

    var userGoalWeight: Double = 0.0,

    // Activity & diet
    var userActivityLevel: String = "",

    var userFamiliarWithDiet: String = "",

    var userChooseDiet: ChooseDietList = ChooseDietList(),

    var userTimeToMakeMeal: String = "",

    // Meal details
    var userEverydayMeal: EveryDayMealList = EveryDayMealList()
)
