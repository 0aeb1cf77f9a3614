/*
 * Reads the ONBOARD_PREMIUM flag from each Preferences snapshot and forwards it to the wrapped
 * collector, reading an absent key as false, never null.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OnboardPremiumCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val isPremium =value[DataStorePreferenceHelper.ONBOARD_PREMIUM]?:false
        collector.emit(isPremium)
    }
}
