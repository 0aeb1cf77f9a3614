/*
 * Adapts the preferences upstream into a String flow of breakfast times;
 * BreakfastTimeFlowCollector supplies each value and its default.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BreakfastTimeFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(BreakfastTimeFlowCollector(collector))
    }
}
