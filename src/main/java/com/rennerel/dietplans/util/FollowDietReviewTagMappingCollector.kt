/*
 * Converts each preferences snapshot into the follow diet review tag, and passes 0 on to the
 * wrapped collector when that key is missing.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FollowDietReviewTagMappingCollector (
    private val collector: FlowCollector<Int>
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.FOLLOW_DIET_REVIEW_TAG] ?: 0)
    }
}
