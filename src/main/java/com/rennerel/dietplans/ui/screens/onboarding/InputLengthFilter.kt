/*
 * Text-change callback that stores the validated number for short input.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState

import com.rennerel.dietplans.util.FormatConverter

internal class InputLengthFilter(private val inputValue: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // Text of six or more characters is dropped, leaving the stored value unchanged.
        if (it.length <= 5) {
            inputValue.value = FormatConverter.getValidatedNumber(it)
        }
    }
}
