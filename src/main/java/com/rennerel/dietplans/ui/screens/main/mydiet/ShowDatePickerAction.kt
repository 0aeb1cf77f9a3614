/*
 * Click callback that shows the date picker dialog passed in.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.DatePickerDialog

class ShowDatePickerAction(private val datePickerDialog: DatePickerDialog) : () -> Unit {
    override fun invoke() {
        datePickerDialog.show()
    }
}
