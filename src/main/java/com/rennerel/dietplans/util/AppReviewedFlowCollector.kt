/*
 * Emits the APP_REVIEWED flag from each Preferences snapshot, treating a missing key as false, so
 * unset reads as not reviewed.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppReviewedFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.APP_REVIEWED] ?: false)
    }
}
