/*
 * Adapts the preferences upstream into an Int flow of the current diet id, collected through
 * CurrentDietFlowCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentDietFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(CurrentDietFlowCollector(collector))
    }
}
