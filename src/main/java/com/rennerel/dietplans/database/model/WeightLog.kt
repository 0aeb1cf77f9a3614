package com.rennerel.dietplans.database.model

/**
 * All fields are required and read-only; copy() makes a changed entry.
 */
data class WeightLog(
    val id: Int,
    val weight: Double,
    val totalLost: Double,
    val date: Long
)
