/*
 * Reads the premium flag from each Preferences snapshot and passes it on to the downstream Boolean
 * collector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PremiumMemberCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key is treated as not premium, so downstream sees false until the flag is
        // written.
        val isPremium = value[DataStorePreferenceHelper.PREMIUM_MEMBER] ?: false
        downstream.emit(isPremium)
    }
}
