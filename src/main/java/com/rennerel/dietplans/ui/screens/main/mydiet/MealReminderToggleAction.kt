/*
 * Handles a change of the meal-reminder switch: it checks premium membership first and then, on
 * Android 12 and later, permission to schedule exact alarms, before storing the new value.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.AlarmManager
import android.os.Build
import androidx.compose.runtime.MutableState

class MealReminderToggleAction(
    private val premiumMember: Boolean,
    private val alarmManager: AlarmManager,
    private val openBottomSheet: (String, String) -> Unit,
    private val isMealReminderOn: MutableState<Boolean>,
    private val showExactAlarmDialog: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) {
        if (premiumMember) {
            // Below API 31 there is no exact-alarm check, so the value is stored directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    isMealReminderOn.value = isOn
                } else {
                    // The requested value is dropped here, so the switch keeps its old state while
                    // the dialog is shown.
                    showExactAlarmDialog.value = true
                }
            } else {
                isMealReminderOn.value = isOn
            }
        } else {
            openBottomSheet("Premium", "")
        }
    }
}
