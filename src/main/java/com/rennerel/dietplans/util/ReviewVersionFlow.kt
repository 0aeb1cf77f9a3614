/*
 * Turns a Preferences flow into a String flow of the stored review version by way of
 * ReviewVersionCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReviewVersionFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Cancellation and errors from upstream reach the caller of collect directly, because
        // nothing here catches them.
        upstream.collect(ReviewVersionCollector(collector))
    }
}
