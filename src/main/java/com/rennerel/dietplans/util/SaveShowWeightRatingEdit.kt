/*
 * Writes value under SHOW_WEIGHT_RATING in the preferences being edited, replacing any earlier
 * value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveShowWeightRatingEdit(value: Boolean) {
    this[DataStorePreferenceHelper.SHOW_WEIGHT_RATING] = value
}
