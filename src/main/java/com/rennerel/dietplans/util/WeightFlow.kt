/*
 * Maps each upstream Preferences value to the stored WEIGHT as a Double and emits once per
 * upstream value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WeightFlow(private val upstream: Flow<Preferences>) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // An unset key gives 0.0, and changes to other keys repeat the same weight.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStorePreferenceHelper.WEIGHT] ?: 0.0)
        }
    }
}
