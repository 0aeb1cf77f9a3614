/*
 * Maps each preferences snapshot to the follow count, and emits 0 downstream whenever the key has
 * no stored value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FollowCountMappingCollector(
    private val collector: FlowCollector<Int>
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.FOLLOW_COUNT] ?: 0)
    }
}
