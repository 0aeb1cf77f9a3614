/*
 * Room row of table weight_log holding a weight, the total lost, and a Long date stored in column
 * logDate.
 */
package com.rennerel.dietplans.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room treats an id of 0 as unset on insert and generates a new one.
 */
@Entity(tableName = "weight_log")
data class WeightLog(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val weight: Double,
    val totalLost: Double,
    @ColumnInfo(name = "logDate")
    val date: Long
)
