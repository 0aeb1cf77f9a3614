/*
 * Adapts the preferences upstream into an Int flow of app open counts; each collect runs upstream
 * through AppOpenCountFlowCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppOpenCountFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(AppOpenCountFlowCollector(collector))
    }
}
