/*
 * Records that the app was reviewed, stores a diet view count of 4 and hides the rating prompt,
 * then opens the store listing through a VIEW intent.
 */
package com.rennerel.dietplans.ui.screens.main.category

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

class DietPlanRateUsAction(
    private val dataStoreViewModel: DataStoreViewModel,
    private val context: Context,
    private val showStyleFourRating: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dataStoreViewModel.saveAppReviewed(true)
        dataStoreViewModel.saveDietViewCount(4)
        showStyleFourRating.value = false
        // The prompt state is already false before the activity starts, so the prompt stays hidden
        // when the user comes back.
        val myIntent = Intent()
        myIntent.setAction(Intent.ACTION_VIEW)
        myIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.rennerel.dietplans&hl=en&gl=US"))
        context.startActivity(myIntent)
    }
}
