/*
 * Exposes the stored activity level as a String flow; each collect subscribes upstream through an
 * ActivityLevelFlowCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityLevelFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ActivityLevelFlowCollector(collector))
    }
}
