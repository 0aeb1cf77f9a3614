/*
 * Turns each Preferences snapshot into one Boolean, looked up by the key name given at
 * construction, and passes it on to the downstream collector.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PrefBooleanCollector(
    private val downstream: FlowCollector<Boolean>,
    private val prefKey: String
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The key is rebuilt from prefKey on every emission, and a key that is not present yields
        // false.
        downstream.emit(value[androidx.datastore.preferences.core.booleanPreferencesKey(prefKey)] ?: false)
    }
}
