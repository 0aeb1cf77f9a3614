/*
 * Closes the tip dialog by setting its shared visibility flag to false.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.compose.runtime.MutableState

internal class CloseTipDialogAction(
    private val tipAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        tipAlertDialog.value = false
    }
}
