/*
 * Exposes the stored diet-rating flag as a Flow of Boolean and leaves the work on each snapshot to
 * ShowDietRatingCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowDietRatingFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Equal values that arrive one after another are not filtered here, so downstream may see
        // the same flag repeated.
        upstream.collect(ShowDietRatingCollector(collector))
    }
}
