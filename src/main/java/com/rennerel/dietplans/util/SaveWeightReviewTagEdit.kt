/*
 * Writes weightReviewTag under WEIGHT_REVIEW_TAG in the preferences being edited, replacing any
 * earlier value.
 */
package com.rennerel.dietplans.util

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveWeightReviewTagEdit(weightReviewTag: Int) {
    this[DataStorePreferenceHelper.WEIGHT_REVIEW_TAG] = weightReviewTag
}
