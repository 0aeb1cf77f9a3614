/*
 * Writes value under SHOW_DIET_RATING in the preferences being edited, replacing any earlier
 * value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveShowDietRatingEdit(value: Boolean) {
    this[DataStorePreferenceHelper.SHOW_DIET_RATING] = value
}
