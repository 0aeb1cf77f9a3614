/*
 * Stores typed text in the given state only when it passes the checks below; rejected text leaves
 * the previous value as it is.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.runtime.MutableState

internal class CmInputFilter(
    private val cmInputValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        val dots = value.toCharArray().toMutableList().filter { it == '.' }
        // Empty text always passes; otherwise it needs at most five digit or dot characters with
        // no more than one dot, so "175.5" passes and "1.7.5" fails.
        if (
            value.isEmpty() ||
            (value.count() <= 5 &&
                dots.size < 2 &&
                value.matches("[0-9.]+".toRegex()))
        ) {
            cmInputValue.value = value
        }
    }
}
