/*
 * Emits the APP_OPEN_COUNT value from every Preferences snapshot, defaulting to 0 before any count
 * has been stored.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppOpenCountFlowCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.APP_OPEN_COUNT] ?: 0)
    }
}
