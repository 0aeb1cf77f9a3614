/*
 * Exposes the stored gender as a Flow of strings, and maps each upstream preferences emission
 * through GenderMappingCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GenderMappingFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(GenderMappingCollector(collector))
    }
}
