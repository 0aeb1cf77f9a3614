/*
 * Presents the stored reminder review tag as a Flow of Int, mapping every upstream snapshot
 * through ReminderReviewTagCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReminderReviewTagFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // This call stays suspended for as long as upstream keeps emitting.
        upstream.collect(ReminderReviewTagCollector(collector))
    }
}
