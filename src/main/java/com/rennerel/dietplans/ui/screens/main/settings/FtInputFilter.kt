/*
 * Stores typed text in the given state only if it is empty or a single digit, so "5" passes while
 * "12" or "a" is dropped.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.runtime.MutableState

internal class FtInputFilter(
    private val ftInputValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newText: String) {
        if (newText.count() <= 1) {
            if (newText.matches("^[0-9]*$".toRegex())) {
                ftInputValue.value = newText
            }
        }
    }
}
