/*
 * Maps a Preferences flow to heights: each collect runs upstream through a new HeightCollector,
 * giving one Double per snapshot.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeightFlow(private val upstream: Flow<Preferences>): Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(HeightCollector(collector))
    }
}
