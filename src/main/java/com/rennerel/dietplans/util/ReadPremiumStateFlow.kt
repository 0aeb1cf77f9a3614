/*
 * Exposes a preferences flow as a Boolean flow; collecting it collects upstream through
 * ReadPremiumStateMapCollector, one Boolean per snapshot.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadPremiumStateFlow(private val upstream: Flow<Preferences>) : Flow<Boolean>{
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReadPremiumStateMapCollector(collector))
    }
}
