/*
 * Click callback that shows the lunch time picker dialog it holds.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.TimePickerDialog

class ShowLunchTimePickerAction(
    private val lunchTimePickerDialog: TimePickerDialog
) : () -> Unit {
    override fun invoke() {
        lunchTimePickerDialog.show()
    }
}
