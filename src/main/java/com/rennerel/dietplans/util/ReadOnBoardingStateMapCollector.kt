/*
 * Maps each preferences snapshot to the onboarding flag and forwards it downstream, emitting false
 * when the key is absent.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReadOnBoardingStateMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePreferenceHelper.ONBOARDING] ?: false)
    }
}
