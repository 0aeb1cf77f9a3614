/*
 * Renders one meal-reminder time row of a lazy list for the meal at a given index of the followed
 * diet. The meal's position picks one of five fixed slots, and with it the row's icon, label and
 * current formatted time, plus a click action that opens that slot's time picker dialog. Each slot
 * gets its own time state and dialog as a pair. The two snack slots therefore share an icon and
 * label but keep separate times.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.TimePickerDialog
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.Meal

class MealTimePickersItem(
    private val followingDietMeals: State<List<Meal>>,
    private val breakfastFormattedTime: State<String>,
    private val breakfastTimePickerDialog: TimePickerDialog,
    private val snackOneFormattedTime: State<String>,
    private val snackOneTimePickerDialog: TimePickerDialog,
    private val lunchFormattedTime: State<String>,
    private val lunchTimePickerDialog: TimePickerDialog,
    private val snackTwoFormattedTime: State<String>,
    private val snackTwoTimePickerDialog: TimePickerDialog,
    private val dinnerFormattedTime: State<String>,
    private val dinnerTimePickerDialog: TimePickerDialog
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Direct indexing throws if index is outside the current meal list, so the caller must
        // pass indices within its size.
        val meal = followingDietMeals.value[index]
        // Positions run from 1 to 5, breakfast to dinner. Any other position, such as 6, matches
        // no branch, and the row renders nothing.
        when (meal.position) {
            1 -> MealReminderTimePicker(
                mealIcon = R.drawable.ic_breakfast,
                mealType = stringResource(R.string.breakfast),
                mealTime = breakfastFormattedTime.value,
                onClick = ShowBreakfastTimePickerAction(breakfastTimePickerDialog)
            )
            2 -> MealReminderTimePicker(
                mealIcon = R.drawable.ic_snacks,
                mealType = stringResource(R.string.snacks),
                mealTime = snackOneFormattedTime.value,
                onClick = ShowSnackOneTimePickerAction(snackOneTimePickerDialog)
            )
            3 -> MealReminderTimePicker(
                mealIcon = R.drawable.ic_lunch,
                mealType = stringResource(R.string.lunch),
                mealTime = lunchFormattedTime.value,
                onClick = ShowLunchTimePickerAction(lunchTimePickerDialog)
            )
            // This slot has the same icon and label as position 2 but its own time state and
            // dialog, so the two snacks are set independently.
            4 -> MealReminderTimePicker(
                mealIcon = R.drawable.ic_snacks,
                mealType = stringResource(R.string.snacks),
                mealTime = snackTwoFormattedTime.value,
                onClick = ShowSnackTwoTimePickerAction(snackTwoTimePickerDialog)
            )
            5 -> MealReminderTimePicker(
                mealIcon = R.drawable.ic_dinner,
                mealType = stringResource(R.string.dinner),
                mealTime = dinnerFormattedTime.value,
                onClick = ShowDinnerTimePickerAction(dinnerTimePickerDialog)
            )
        }
    }
}
