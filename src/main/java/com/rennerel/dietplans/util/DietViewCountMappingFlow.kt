/*
 * Exposes the diet view count as a cold Flow, so upstream preferences are read only while a
 * caller's collect is running.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DietViewCountMappingFlow (
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DietViewCountMappingCollector(collector))
    }
}
