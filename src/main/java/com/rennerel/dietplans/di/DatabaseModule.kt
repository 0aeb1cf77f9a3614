/*
 * Hilt module that builds one Room database for the app and hands out its three DAOs from it, so
 * every injected DAO works on the same database.
 */
package com.rennerel.dietplans.di

import android.content.Context
import androidx.room.Room
import com.rennerel.dietplans.database.DietPlanDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object DatabaseModule {

    @Singleton
    @Provides
    fun providesDatabase(@ApplicationContext context: Context) = Room.databaseBuilder(
        context, DietPlanDatabase::class.java, "dietplan_db"
    ).createFromAsset("database/database.sqlite").build()

    @Singleton
    @Provides
    fun providesDietPlanDao(
        database: DietPlanDatabase
    ) = database.dietPlanDao()

    @Singleton
    @Provides
    fun providesReminderDao(
        database: DietPlanDatabase
    ) = database.reminderDao()

    @Singleton
    @Provides
    fun providesWeightLogDao(
        database: DietPlanDatabase
    ) = database.weightLogDao()
}
