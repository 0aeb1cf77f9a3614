/*
 * Maps a Preferences flow to meal reminder flags: each collect runs upstream through a new
 * MealReminderStateCollector, yielding one Boolean per snapshot.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MealReminderStateFlow(private val upstream: Flow<Preferences>):Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MealReminderStateCollector(collector))
    }
}
