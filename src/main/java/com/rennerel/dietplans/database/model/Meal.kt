package com.rennerel.dietplans.database.model

/**
 * Equality and hashing cover every field, content included, not only mealIdPk.
 */
data class Meal(
    val mealIdPk: Int,
    val ent: Int,
    val opt: Int,
    val day: Int,
    val position: Int,
    val dietPlanIdPk: Int,
    val content: String
)
