/*
 * Maps each preferences snapshot to the PREMIUM_SCREEN_STATE flag and passes it downstream; a
 * missing key becomes false.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadPremiumStateMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.PREMIUM_SCREEN_STATE] ?: false)
    }
}
