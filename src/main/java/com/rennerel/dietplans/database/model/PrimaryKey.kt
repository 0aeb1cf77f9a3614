/*
 * Plain data class without Room annotations that shares its name with Room's PrimaryKey
 * annotation.
 */
package com.rennerel.dietplans.database.model

data class PrimaryKey(
    val ent: Int,
    val name: String,
    val SUPER: Int,
    val max: Int
)
