package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SnackTwoTimeFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Emits once per upstream Preferences value; an unset key gives "0.0", and changes to other
        // keys repeat values.
        upstream.collect { preferences ->
            collector.emit(preferences[DataStorePreferenceHelper.SNACK_TWO_TIME] ?: "0.0")
        }
    }
}
