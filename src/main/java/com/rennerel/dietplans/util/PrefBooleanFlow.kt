/*
 * Wraps a Preferences flow as a Boolean flow by sending every upstream snapshot through
 * PrefBooleanCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefBooleanFlow(
    private val upstream: Flow<Preferences>,
    private val prefKey: String
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call to collect starts its own upstream collection with a new collector.
        upstream.collect(PrefBooleanCollector(collector, prefKey))
    }
}
