/*
 * Turns each Preferences snapshot into its HEIGHT_UNIT string for the wrapped collector, falling
 * back to "cm" when the key is unset.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HeightUnitCollector(private val collector:FlowCollector<String>):FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.HEIGHT_UNIT] ?: "cm")
    }
}
