/*
 * Click callback that shows the first snack's time picker dialog it was given.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.TimePickerDialog

class ShowSnackOneTimePickerAction(
    private val snackOneTimePickerDialog: TimePickerDialog
) : () -> Unit {
    override fun invoke() {
        snackOneTimePickerDialog.show()
    }
}
