/*
 * Turns a Preferences flow into a Boolean flow of the reminder-rating flag, sending each snapshot
 * through ShowReminderRatingCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowReminderRatingFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Values are emitted in the upstream's collecting coroutine, and this code adds no
        // buffering or context switch.
        upstream.collect(ShowReminderRatingCollector(collector))
    }
}
