/*
 * Maps each upstream Preferences value to a Boolean for SHOW_WEIGHT_RATING and emits once per
 * upstream value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowWeightRatingFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // An unset key gives false, because only a stored true compares equal to true.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStorePreferenceHelper.SHOW_WEIGHT_RATING] == true)
        }
    }
}
