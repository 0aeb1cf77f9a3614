/*
 * Writes snackOneTime under SNACK_ONE_TIME in the preferences being edited, replacing any earlier
 * value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveSnackOneTimeEdit(snackOneTime: String) {
    this[DataStorePreferenceHelper.SNACK_ONE_TIME] = snackOneTime
}
