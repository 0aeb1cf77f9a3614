/*
 * Adapts the preferences upstream into a Boolean flow of the reviewed flag, routing each collect
 * through AppReviewedFlowCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppReviewedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AppReviewedFlowCollector(collector))
    }
}
