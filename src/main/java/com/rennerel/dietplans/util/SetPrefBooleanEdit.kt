package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

/**
 * Keys are built from the raw name, so equal strings share one entry.
 */
suspend fun MutablePreferences.setPrefBooleanEdit(prefKey: String, value: Boolean) {
    this[PreferencesKeys.booleanKey(prefKey)] = value
}
