package com.rennerel.dietplans.ui.screens.onboarding

internal object DietTitleExitOffset : (Int) -> Int {
    /**
     * Returns -1_200 for every index, 100 more negative than the progress offsets.
     */
    override fun invoke(index: Int): Int = -1_200
}
