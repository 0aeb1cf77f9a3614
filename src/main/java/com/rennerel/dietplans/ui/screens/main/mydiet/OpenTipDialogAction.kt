/*
 * Opens the tip dialog by setting its shared visibility flag to true.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.compose.runtime.MutableState

internal class OpenTipDialogAction(
    private val tipAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        tipAlertDialog.value = true
    }
}
