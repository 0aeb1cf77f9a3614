/*
 * Maps a Preferences flow to stored lunch times: each collect runs upstream through a new
 * LunchTimeCollector, which supplies "0.0" when unset.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LunchTimeFlow(private val upstream:Flow<Preferences>):Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>){
        upstream.collect(LunchTimeCollector(collector))
    }
}
