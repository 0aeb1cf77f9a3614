/*
 * Turns the preferences upstream into a flow of ages, wrapping the downstream collector in
 * AgeFlowCollector on every collect.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgeFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(AgeFlowCollector(collector))
    }
}
