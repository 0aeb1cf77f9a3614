/*
 * Sets the APP_REVIEWED flag in a mutable preferences edit to the given value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAppReviewed(value: Boolean){
    set(DataStorePreferenceHelper.APP_REVIEWED, value)
}
