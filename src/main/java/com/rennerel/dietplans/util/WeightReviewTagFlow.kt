/*
 * Maps each upstream Preferences value to the stored WEIGHT_REVIEW_TAG Int and emits once per
 * upstream value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WeightReviewTagFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // An unset key gives 0, and changes to other keys repeat the same tag.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStorePreferenceHelper.WEIGHT_REVIEW_TAG] ?: 0)
        }
    }
}
