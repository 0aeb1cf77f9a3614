package com.rennerel.dietplans.database.model

/**
 * Equality includes content, so rows differing only in text are unequal.
 */
data class ShoppingList(
    val shoppingListIdPk: Int,
    val ent: Int,
    val opt: Int,
    val position: Int,
    val dietPlanIdPk: Int,
    val content: String
)
