/*
 * Maps each Preferences snapshot to the reminder-rating flag and hands it to the downstream
 * collector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShowReminderRatingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A key that was never set reads as false.
        downstream.emit(value[DataStorePreferenceHelper.SHOW_REMINDER_RATING] ?: false)
    }
}
