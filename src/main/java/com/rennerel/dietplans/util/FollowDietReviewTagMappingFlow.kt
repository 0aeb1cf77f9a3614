/*
 * Wraps a preferences flow as a Flow of the follow diet review tag, and collection and
 * cancellation pass straight through to the upstream flow.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FollowDietReviewTagMappingFlow (
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FollowDietReviewTagMappingCollector(collector))
    }
}
