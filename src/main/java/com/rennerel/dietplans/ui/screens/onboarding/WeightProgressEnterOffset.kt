package com.rennerel.dietplans.ui.screens.onboarding

// Returns a fixed offset regardless of the input.
internal object WeightProgressEnterOffset : Function1<Int, Int> {
    /**
     * The value is ignored, so WeightProgressExitOffset behaves identically.
     */
    override fun invoke(value: Int): Int {
        return -1100
    }
}
