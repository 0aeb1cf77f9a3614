/*
 * Room entity for the shopping_list table, one row per entry with text content and a dietPlanIdPk
 * value.
 */
package com.rennerel.dietplans.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property position is stored in column categoryPosition, the name SQL queries must use.
 */
@Entity(tableName = "shopping_list")
data class ShoppingList(
    @PrimaryKey
    val shoppingListIdPk: Int,
    val ent: Int,
    val opt: Int,
    @ColumnInfo(name = "categoryPosition")
    val position: Int,
    val dietPlanIdPk: Int,
    val content: String
)
