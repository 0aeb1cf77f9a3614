/*
 * Pulls the review version string from each Preferences snapshot and passes it downstream.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReviewVersionCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // When the key has never been written, the literal "1.8" is emitted in its place.
        downstream.emit(value[DataStorePreferenceHelper.REVIEW_VERSION] ?: "1.8")
    }
}
