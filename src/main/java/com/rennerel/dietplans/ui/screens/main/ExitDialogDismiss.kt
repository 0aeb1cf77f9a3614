/*
 * Closes the exit dialog by setting its shared visibility state to false.
 */
package com.rennerel.dietplans.ui.screens.main

import androidx.compose.runtime.MutableState

class ExitDialogDismiss(private val exitDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        exitDialog.value = false
    }
}
