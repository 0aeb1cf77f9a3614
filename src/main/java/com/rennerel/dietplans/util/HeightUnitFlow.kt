/*
 * Maps a Preferences flow to height unit strings: each collect wraps the downstream collector in a
 * new HeightUnitCollector, one String per snapshot.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeightUnitFlow(private val upstream: Flow<Preferences>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
       upstream.collect(HeightUnitCollector(collector))
    }
}
