/*
 * Writes weight under the WEIGHT key of the preferences being edited, replacing any earlier value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveWeightEdit(weight: Double) {
    this[DataStorePreferenceHelper.WEIGHT] = weight
}
