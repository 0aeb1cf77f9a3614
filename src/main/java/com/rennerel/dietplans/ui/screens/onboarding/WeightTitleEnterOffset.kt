/*
 * Ignores value and returns -1200, matching WeightTitleExitOffset.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object WeightTitleEnterOffset : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -1200
    }
}
