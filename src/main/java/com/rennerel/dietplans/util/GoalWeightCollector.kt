/*
 * Turns each Preferences snapshot into its GOAL_WEIGHT value for the wrapped collector, sending
 * 0.0 whenever that key is absent.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class GoalWeightCollector(private val collector:FlowCollector<Double>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.GOAL_WEIGHT] ?: 0.0)
    }
}
