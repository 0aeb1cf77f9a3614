/*
 * Forwards exactly one diet follow date for each preferences snapshot it receives, substituting 0
 * when the key is absent, and repeats equal values unchanged.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DietFollowDateMappingCollector (
    private val collector: FlowCollector<Long>
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.DIET_FOLLOW_DATE] ?: 0L)
    }
}
