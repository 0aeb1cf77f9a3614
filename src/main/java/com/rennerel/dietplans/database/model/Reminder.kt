package com.rennerel.dietplans.database.model

/**
 * Equality needs all five fields to match, notificationId as well as id.
 */
data class Reminder(
    val id: Int,
    val title: String,
    val description: String,
    val type: String,
    val notificationId: Int
)
