/*
 * Function object that hides the reset confirmation dialog by clearing its shared visibility flag.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.runtime.MutableState

class DismissResetAlertDialog(private val resetAlertDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        resetAlertDialogState.value = false
    }
}
