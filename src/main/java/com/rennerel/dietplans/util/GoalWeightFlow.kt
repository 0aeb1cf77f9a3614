/*
 * Maps a Preferences flow to goal weights: each collect runs upstream through a new
 * GoalWeightCollector, giving one Double per snapshot.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoalWeightFlow(private val upstream: Flow<Preferences>): Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(GoalWeightCollector(collector))
    }
}
