/*
 * Room entity for the meal table, one row per meal with its text content and a dietPlanIdPk value.
 */
package com.rennerel.dietplans.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The explicit androidx.room.PrimaryKey import overrides this package's own PrimaryKey class, and
 * property day is stored in column numberOfDays.
 */
@Entity(tableName = "meal")
data class Meal(
    @PrimaryKey
    val mealIdPk: Int,
    val ent: Int,
    val opt: Int,
    @ColumnInfo(name = "numberOfDays")
    val day: Int,
    val position: Int,
    val dietPlanIdPk: Int,
    val content: String
)
