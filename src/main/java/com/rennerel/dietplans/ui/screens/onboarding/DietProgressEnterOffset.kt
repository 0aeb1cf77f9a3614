package com.rennerel.dietplans.ui.screens.onboarding

internal object DietProgressEnterOffset : (Int) -> Int {
    /**
     * Returns -1_100 for every index, the same value as DietProgressExitOffset.
     */
    override fun invoke(index: Int): Int = -1_100
}
