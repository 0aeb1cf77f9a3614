/*
 * Maps each Preferences snapshot to its stored AGE, emitting 0 when the key is unset, so
 * downstream never sees null.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AgeFlowCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.AGE] ?: 0)
    }
}
