package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

// Show the keyboard when the input box gains focus.
internal class KeyboardFocusAction(
    private val keyboardController: SoftwareKeyboardController?,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Losing focus does nothing here, and a null controller makes this a no-op.
        if (focusState.isFocused) keyboardController?.show()
    }
}
