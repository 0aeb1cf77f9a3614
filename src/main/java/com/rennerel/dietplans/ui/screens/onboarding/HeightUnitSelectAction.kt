/*
 * A no-argument callback that writes its fixed unit string into the shared unitSelected state each
 * time it runs.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.runtime.MutableState

internal class HeightUnitSelectAction(
    private val unit: String,
    private val unitSelected: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        unitSelected.value = unit
    }
}
