/*
 * Click callback that shows the second snack's time picker dialog it was given.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.TimePickerDialog

class ShowSnackTwoTimePickerAction(
    private val snackTwoTimePickerDialog: TimePickerDialog
) : () -> Unit {
    override fun invoke() {
        snackTwoTimePickerDialog.show()
    }
}
