/*
 * Emits the CURRENT_DIET_ID from each Preferences snapshot, substituting 0 when no diet id has
 * been stored yet.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CurrentDietFlowCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.CURRENT_DIET_ID] ?: 0)
    }
}
