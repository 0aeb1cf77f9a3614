package com.rennerel.dietplans.database.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.rennerel.dietplans.database.model.Category
import com.rennerel.dietplans.database.model.DietPlan

/**
 * Room loads each category's plans where DietPlan's category_key column equals its id.
 */
data class CategoryWithPlans(
    @Embedded val category: Category,
    @Relation(parentColumn = "id", entityColumn = "category_key")
    val dietPlans: List<DietPlan>
)
