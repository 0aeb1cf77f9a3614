/*
 * Turns each Preferences snapshot into its HEIGHT value for the wrapped collector, sending 0.0
 * whenever no height is stored.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HeightCollector(private val collector:FlowCollector<Double>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.HEIGHT] ?: 0.0)
    }
}
