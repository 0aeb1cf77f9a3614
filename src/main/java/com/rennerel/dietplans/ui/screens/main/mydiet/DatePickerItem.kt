/*
 * Renders a lazy-list date row showing the current formatted date; tapping the row shows the held
 * date dialog.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.DatePickerDialog
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.rennerel.dietplans.ui.screens.main.category.DietPlanDatePicker

class DatePickerItem(
    private val formattedDate: State<String>,
    private val datePickerDialog: DatePickerDialog
){
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the state value inside the composable makes this item recompose whenever the
        // formatted date changes.
        val formattedDate = formattedDate.value
        DietPlanDatePicker(
            formattedDate = formattedDate,
            onClick = ShowDatePickerAction(datePickerDialog)
        )

    }
}
