/*
 * Wipes stored user data and restarts at onboarding: it resets the current diet to 0, clears the
 * onboarding and premium flags, deletes all reminders and weight logs, then launches onboarding as
 * a fresh task.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import android.content.Context
import android.content.Intent

import com.rennerel.dietplans.OnBoardingActivity
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import com.rennerel.dietplans.viewmodel.WeightLogViewModel

class ResetAllData(
    private val dataStoreViewModel: DataStoreViewModel,
    private val reminderViewModel: ReminderViewModel,
    private val weightLogViewModel: WeightLogViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        dataStoreViewModel.saveCurrentDiet(0)
        dataStoreViewModel.saveOnBoardingState(false)
        dataStoreViewModel.savePremiumState(false)
        reminderViewModel.deleteAllReminder()
        weightLogViewModel.deleteAllWeightLog()
        val intent = Intent(context.applicationContext, OnBoardingActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK discards the existing back stack, so Back cannot return to
            // the screens that were open before the reset.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or  Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
