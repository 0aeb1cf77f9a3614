/*
 * Room entity for the tip_list table, one row of tip text tagged with a language.
 */
package com.rennerel.dietplans.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property content is stored in column tips, the name SQL queries must use.
 */
@Entity(tableName = "tip_list")
data class Tip(
    @PrimaryKey
    val tipIdPk: Int,
    val ent: Int,
    val opt: Int,
    val tipId: Int,
    @ColumnInfo(name = "tips")
    val content: String,
    val language: String
)
