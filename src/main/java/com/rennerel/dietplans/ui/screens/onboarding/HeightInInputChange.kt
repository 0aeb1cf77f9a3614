/*
 * Stores FormatConverter.getValidatedNumber of the new text in inInputValue only when it has at
 * most two characters, all ASCII digits; empty text passes too.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import com.rennerel.dietplans.util.FormatConverter

internal class HeightInInputChange(
    private val inInputValue: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        if (p1.length <= 2 && Regex("^[0-9]*$").matches(p1)) {
            inInputValue.value = FormatConverter.getValidatedNumber(p1)
        }
    }
}
