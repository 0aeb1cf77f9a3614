package com.rennerel.dietplans.ui.screens.onboarding

internal object DietTitleEnterOffset : (Int) -> Int {
    /**
     * Returns -1_200 for every index, the same value as DietTitleExitOffset.
     */
    override fun invoke(index: Int): Int = -1_200
}
