package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DinnerTimeMappingCollector(
    private val collector: FlowCollector<String>
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing dinner time emits "0.0", the stored "hour.minute" form of 12:00 AM.
        collector.emit(value[DataStorePreferenceHelper.DINNER_TIME] ?: "0.0")
    }
}
