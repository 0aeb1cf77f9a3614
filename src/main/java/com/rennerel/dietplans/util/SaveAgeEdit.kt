/*
 * Stores the age under the AGE key, replacing any earlier value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAge(age: Int) {
    set(DataStorePreferenceHelper.AGE, age)
}
