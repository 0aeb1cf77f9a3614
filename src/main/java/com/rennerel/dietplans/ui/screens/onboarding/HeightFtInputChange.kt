package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.rennerel.dietplans.util.FormatConverter

internal class HeightFtInputChange(
    private val inFocusRequester: FocusRequester,
    private val ftInputValue: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Text longer than one character is dropped, so feet stay a single character.
        if (p1.length <= 1) {
            ftInputValue.value = FormatConverter.getValidatedNumber(p1)
            // A feet digit moves focus on to the inches field; clearing the field keeps it here.
            if (ftInputValue.value.isNotEmpty()) inFocusRequester.requestFocus()
        }
    }
}
