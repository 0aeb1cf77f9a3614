package com.rennerel.dietplans.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index is on the string categoryId, not the integer key that DietPlan references.
 */
@Entity(
    tableName = "category",
    indices = [Index("categoryId")]
)
data class Category(
    @PrimaryKey(autoGenerate = true)val categoryIdPk: Int,
    @ColumnInfo val ent: Int,
    @ColumnInfo val opt: Int,
    @ColumnInfo val obsolete: Int,
    @ColumnInfo val categoryDescription: String,
    @ColumnInfo val categoryId: String,
    @ColumnInfo val language: String,
    @ColumnInfo val name: String,
)
