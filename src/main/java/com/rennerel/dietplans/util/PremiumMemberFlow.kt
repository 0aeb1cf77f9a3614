/*
 * Exposes the premium flag as a Flow of Boolean by collecting the upstream Preferences flow
 * through PremiumMemberCollector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiumMemberFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new collector is made for each collect call, so each subscriber's downstream is
        // wrapped on its own.
        val premiumMemberCollector = PremiumMemberCollector(collector)
        upstream.collect(premiumMemberCollector)
    }
}
