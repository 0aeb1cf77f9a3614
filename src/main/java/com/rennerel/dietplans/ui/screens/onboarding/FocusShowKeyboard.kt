/*
 * Focus callback that shows the software keyboard when the element gains focus.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

private class FocusShowKeyboard(private val keyboardController: SoftwareKeyboardController?) :
    (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        // Losing focus is ignored here, so the keyboard is not hidden.
        if (it.isFocused) {
            keyboardController?.show()
        }
    }
}
