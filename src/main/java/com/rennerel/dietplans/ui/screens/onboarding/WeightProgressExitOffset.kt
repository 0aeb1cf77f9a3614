package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores value and always returns -1100, the same as WeightProgressEnterOffset.
 */
internal object WeightProgressExitOffset : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -1100
    }
}
