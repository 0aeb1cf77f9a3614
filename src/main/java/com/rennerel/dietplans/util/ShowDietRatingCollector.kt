/*
 * Passes the show-diet-rating flag from each Preferences snapshot on to the downstream Boolean
 * collector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShowDietRatingCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Falls back to false when the key is not present, so downstream never receives null.
        downstream.emit(value[DataStorePreferenceHelper.SHOW_DIET_RATING] ?: false)
    }
}
