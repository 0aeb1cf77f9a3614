/*
 * Click callback that shows the dinner time picker dialog it holds.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.TimePickerDialog

class ShowDinnerTimePickerAction(
    private val dinnerTimePickerDialog: TimePickerDialog
) : () -> Unit {
    override fun invoke() {
        dinnerTimePickerDialog.show()
    }
}
