/*
 * Holds a mutable string list, empty by default; not a Room entity.
 */
package com.rennerel.dietplans.database.model

data class EveryDayMealList(
    var userEverydayMeal: List<String> = emptyList()
)
