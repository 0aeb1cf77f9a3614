/*
 * Stores typed text in the given state only if it is empty or up to two digits, so "11" passes
 * while "123" is dropped.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.runtime.MutableState

internal class InInputFilter(
    private val inInputValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newText: String) {
        if (newText.count() <= 2) {
            if (newText.matches("^[0-9]*$".toRegex())) {
                inInputValue.value = newText
            }
        }
    }
}
