/*
 * Click callback that shows the breakfast time picker dialog it was built with.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.TimePickerDialog

class ShowBreakfastTimePickerAction(
    private val breakfastTimePickerDialog: TimePickerDialog
) : () -> Unit {
    override fun invoke() {
        breakfastTimePickerDialog.show()
    }
}
