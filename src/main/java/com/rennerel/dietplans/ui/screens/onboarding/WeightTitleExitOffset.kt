package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Identical to WeightTitleEnterOffset: the input is ignored and -1200 returned.
 */
internal object WeightTitleExitOffset : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -1200
    }
}
