package com.rennerel.dietplans.ui.screens.onboarding

internal object DietProgressExitOffset : (Int) -> Int {
    /**
     * Returns -1_100 for every index, 100 less negative than the title offsets.
     */
    override fun invoke(index: Int): Int = -1_100
}
