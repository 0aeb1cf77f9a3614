/*
 * Forwards each Preferences snapshot as its ACTIVITY_LEVEL string, or an empty string if unset,
 * re-emitting even unchanged values.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ActivityLevelFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.ACTIVITY_LEVEL] ?: "")
    }
}
