package com.rennerel.dietplans.database.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.rennerel.dietplans.database.model.DietPlan
import com.rennerel.dietplans.database.model.Meal

/**
 * Room fills mealList with the meals whose dietPlanIdPk column matches this plan's dietPlanIdPk.
 */
data class PlanWithMeals(
    @Embedded val dietPlan: DietPlan,
    @Relation(parentColumn = "dietPlanIdPk", entityColumn = "dietPlanIdPk")
    val mealList: List<Meal>
)
