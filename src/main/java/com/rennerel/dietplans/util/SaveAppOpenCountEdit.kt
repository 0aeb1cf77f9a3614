/*
 * Records the given open count under APP_OPEN_COUNT, overwriting the previous count.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAppOpenCount(value: Int){
    set(DataStorePreferenceHelper.APP_OPEN_COUNT, value)
}
