package com.rennerel.dietplans.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Equality needs all fields to match, notificationId as well as id.
 */
@Entity(tableName = "reminder_table")
data class Reminder(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val title: String,
    val description: String,
    val type: String,
    val notificationId: Int,
    val timeInterval: Long = 0,
    val reminderStatus: Int = when (type) { "Preset" -> 1; "Activity" -> 2; else -> 0 }
)
