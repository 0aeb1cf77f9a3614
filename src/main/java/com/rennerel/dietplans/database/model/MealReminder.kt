/*
 * Plain data class with no Room annotations, holding one meal reminder's values.
 */
package com.rennerel.dietplans.database.model

data class MealReminder(
    val id: Int,
    val mealPosition: Int,
    val mealTitle: String,
    val mealTime: Long,
)
