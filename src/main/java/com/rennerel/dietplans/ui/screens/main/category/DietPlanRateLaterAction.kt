/*
 * Dismisses the rating prompt after storing a diet view count of 4, the same value the rate-us
 * action stores.
 */
package com.rennerel.dietplans.ui.screens.main.category

import androidx.compose.runtime.MutableState
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

class DietPlanRateLaterAction(
    private val dataStoreViewModel: DataStoreViewModel,
    private val showStyleFourRating: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dataStoreViewModel.saveDietViewCount(4)
        showStyleFourRating.value = false
    }
}
