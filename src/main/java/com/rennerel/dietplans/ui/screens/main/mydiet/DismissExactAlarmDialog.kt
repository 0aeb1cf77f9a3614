/*
 * Callback that hides the exact-alarm dialog by setting its shared visibility flag to false.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.compose.runtime.MutableState

class DismissExactAlarmDialog(
    private val showExactAlarmDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showExactAlarmDialog.value = false
    }
}
