/*
 * Callback that, when invoked, writes its fixed unit into the shared selected-unit state.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState

internal class UnitSelectAction(
    private val unit: String,
    private val unitSelected: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        unitSelected.value = unit
    }
}
