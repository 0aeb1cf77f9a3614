package com.rennerel.dietplans.database.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.rennerel.dietplans.database.model.Category
import com.rennerel.dietplans.database.model.DietPlan

/**
 * Room loads each category's plans where DietPlan's categoryIdPk column equals its categoryIdPk.
 */
data class CategoryWithPlans(
    @Embedded val category: Category,
    @Relation(parentColumn = "categoryIdPk", entityColumn = "categoryIdPk")
    val dietPlans: List<DietPlan>
)
