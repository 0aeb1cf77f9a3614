/*
 * Maps each preferences snapshot to the stored gender string, and emits an empty string when no
 * gender is saved.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class GenderMappingCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.GENDER] ?: "")
    }
}
