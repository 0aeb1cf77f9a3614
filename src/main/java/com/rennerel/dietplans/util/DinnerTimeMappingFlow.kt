/*
 * Exposes the stored dinner time string as a Flow by routing each upstream preferences emission
 * through DinnerTimeMappingCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DinnerTimeMappingFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DinnerTimeMappingCollector(collector))
    }
}
