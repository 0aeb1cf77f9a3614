/*
 * Writes value under SHOW_REMINDER_RATING in the preferences being edited, replacing any earlier
 * value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveShowReminderRatingEdit(value: Boolean) {
    this[DataStorePreferenceHelper.SHOW_REMINDER_RATING] = value
}
