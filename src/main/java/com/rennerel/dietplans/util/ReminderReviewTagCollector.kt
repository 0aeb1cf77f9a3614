/*
 * Takes the reminder review tag Int from each Preferences snapshot and passes it downstream.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReminderReviewTagCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing entry emits 0 instead of null, so downstream gets a non-null Int on every
        // emission.
        downstream.emit(value[DataStorePreferenceHelper.REMINDER_REVIEW_TAG] ?: 0)
    }
}
