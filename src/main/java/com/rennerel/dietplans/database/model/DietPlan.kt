/*
 * Room entity for diet_plan rows, each tied to one category through categoryIdPk. DietPlanDao
 * reads numberOfDays and name separately, and writes premium through unlockDietPlan. The date
 * column is a plain Int, so Converter's LocalDate mapping does not apply to it.
 */
package com.rennerel.dietplans.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a category cascades to delete its plans; indexing the child column keeps that cascade
 * from scanning the whole table.
 */
@Entity(
    tableName =  "diet_plan",
    foreignKeys = [ForeignKey(
    onDelete = ForeignKey.CASCADE,
    entity = Category::class,
    parentColumns = ["categoryIdPk"],
    childColumns = ["categoryIdPk"])],
    indices = [Index("categoryIdPk")]
)
/**
 * With autoGenerate, inserting a plan with dietPlanIdPk 0 lets SQLite assign the next id.
 */
data class DietPlan(

    @PrimaryKey(autoGenerate = true)
    val dietPlanIdPk:Int,

    @ColumnInfo
    val ent: Int,
    @ColumnInfo
    val opt: Int,
    @ColumnInfo
    val calories: Int,
    @ColumnInfo
    val numberOfDays: Int,
    @ColumnInfo
    val obsolete: Int,
    @ColumnInfo
    val premium: Boolean,
    @ColumnInfo
    val priority: Int,
    @ColumnInfo
    val rateCount: Int,
    @ColumnInfo
    val version: Int,

    @ColumnInfo
    val categoryIdPk: Int,
    @ColumnInfo
    val name: String,
    @ColumnInfo
    val description: String,
    @ColumnInfo
    val dietPlanId: String,
    @ColumnInfo
    val rateAverage: Float,
    @ColumnInfo
    val date: Int,
    @ColumnInfo
    val language: String,
    @ColumnInfo
    val dietPlanThumbnail: String
)
