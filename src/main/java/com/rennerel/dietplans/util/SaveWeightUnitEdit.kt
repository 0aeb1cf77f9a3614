/*
 * Writes weightUnit under WEIGHT_UNIT in the preferences being edited, replacing any earlier
 * value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveWeightUnitEdit(weightUnit: String) {
    this[DataStorePreferenceHelper.WEIGHT_UNIT] = weightUnit
}
