/*
 * Presents the follow count as a Flow, where every collect call starts a new upstream collection
 * with its own mapping collector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FollowCountMappingFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FollowCountMappingCollector(collector))
    }
}
