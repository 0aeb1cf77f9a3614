package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import com.rennerel.dietplans.util.FormatConverter

// Accept input of at most 5 chars, validated through FormatConverter.
internal class InputValueUpdate(private val inputValue: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // Input longer than 5 characters is dropped whole, and the previous value stays instead of
        // being truncated.
        if (it.length <= 5) inputValue.value = FormatConverter.getValidatedNumber(it)
    }
}
