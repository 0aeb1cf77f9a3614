/*
 * Builds a Boolean key from the prefKey name at call time and writes value under it in the
 * preferences being edited.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

suspend fun MutablePreferences.setPrefBooleanEdit(prefKey: String, value: Boolean) {
    this[booleanPreferencesKey(prefKey)] = value
}
