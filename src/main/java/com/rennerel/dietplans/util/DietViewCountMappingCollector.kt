/*
 * Turns every preferences snapshot into the diet view count, forwarding 0 to the wrapped collector
 * when no count is stored.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DietViewCountMappingCollector (
    private val collector: FlowCollector<Int>
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.DIET_VIEW_COUNT] ?: 0)
    }
}
