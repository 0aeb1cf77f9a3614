package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BreakfastTimeFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unset breakfast time emits "", so callers must handle an empty string.
        collector.emit(value[DataStorePreferenceHelper.BREAKFAST_TIME] ?: "")
    }
}
