/*
 * Stores FormatConverter.getValidatedNumber of the new text in cmInputValue when that text has at
 * most five characters; longer input is ignored, so the old value stays.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import com.rennerel.dietplans.util.FormatConverter

internal class HeightCmInputChange(
    private val cmInputValue: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        if (p1.length <= 5) {
            cmInputValue.value = FormatConverter.getValidatedNumber(p1)
        }
    }
}
