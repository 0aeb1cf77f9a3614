/*
 * Hilt module that gives the whole app one shared DataStorePreferenceHelper, built from the
 * application context so it does not hold on to an activity.
 */
package com.rennerel.dietplans.di

import android.content.Context
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object DataStoreModule {

    /**
     * Singleton scope makes every injection point get this same helper instance.
     */
    @Singleton
    @Provides
    fun providesDataStore(@ApplicationContext context: Context): DataStorePreferenceHelper {
        return DataStorePreferenceHelper(context)
    }
}
