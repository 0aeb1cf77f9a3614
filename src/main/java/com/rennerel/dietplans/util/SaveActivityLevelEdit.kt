/*
 * Writes the activity level string into a mutable preferences edit under ACTIVITY_LEVEL.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveActivityLevel(activityLevel: String) {
    set(DataStorePreferenceHelper.ACTIVITY_LEVEL, activityLevel)
}
