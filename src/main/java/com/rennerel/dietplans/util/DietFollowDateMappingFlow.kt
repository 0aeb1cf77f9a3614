/*
 * Wraps a preferences flow as a Flow of the diet follow date, and each collect call starts a new
 * upstream collection through a fresh mapping collector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DietFollowDateMappingFlow (
    private val upstream: Flow<Preferences>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DietFollowDateMappingCollector(collector))
    }
}
