/*
 * Defines the Room database over seven entity tables at schema version 1, registers Converter for
 * LocalDate columns, and hands out the three DAOs whose bodies Room generates. All DAOs from one
 * instance share the same underlying SQLite connection pool and tables.
 */
package com.rennerel.dietplans.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.rennerel.dietplans.database.converter.Converter
import com.rennerel.dietplans.database.dao.DietPlanDao
import com.rennerel.dietplans.database.dao.ReminderDao
import com.rennerel.dietplans.database.dao.WeightLogDao
import com.rennerel.dietplans.database.model.Category
import com.rennerel.dietplans.database.model.DietPlan
import com.rennerel.dietplans.database.model.Meal
import com.rennerel.dietplans.database.model.Reminder
import com.rennerel.dietplans.database.model.ShoppingList
import com.rennerel.dietplans.database.model.Tip
import com.rennerel.dietplans.database.model.WeightLog

/**
 * Any change to an entity's columns needs a higher version and a migration, or Room refuses to
 * open a database written under version 1.
 */
@Database(
    entities = [Category::class,
        DietPlan::class,
        Meal::class,
        Reminder::class,
        ShoppingList::class,
        WeightLog::class,
        Tip::class],
    version = 1,
)
@TypeConverters(Converter::class)
abstract class DietPlanDatabase : RoomDatabase() {
    abstract fun dietPlanDao(): DietPlanDao
    abstract fun reminderDao(): ReminderDao
    abstract fun weightLogDao(): WeightLogDao
}
