/*
 * Saves the breakfast time string under BREAKFAST_TIME in a mutable preferences edit.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveBreakfastTime(breakfastTime: String) {
    set(DataStorePreferenceHelper.BREAKFAST_TIME, breakfastTime)
}
