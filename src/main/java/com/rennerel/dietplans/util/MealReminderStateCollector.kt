/*
 * Turns each Preferences snapshot into the MEAL_REMINDER flag for the wrapped collector, treating
 * a missing key as false, so downstream always receives a Boolean.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MealReminderStateCollector(
    private val collector: FlowCollector<Boolean>
):FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.MEAL_REMINDER] ?: false)
    }
}
