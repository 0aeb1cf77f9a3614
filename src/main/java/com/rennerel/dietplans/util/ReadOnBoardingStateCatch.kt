package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// I/O failures while reading the store fall back to empty preferences; anything else is rethrown.
internal suspend fun FlowCollector<Preferences>.emitEmptyOnIoError(e: Throwable) {
    if (e is IOException) {
        // Empty preferences hold no keys, so later lookups fall back to defaults.
        emit(emptyPreferences())
    } else {
        // Non-I/O errors, cancellation included, still propagate.
        throw e
    }
}
