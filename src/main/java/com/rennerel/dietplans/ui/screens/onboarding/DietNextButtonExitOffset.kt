package com.rennerel.dietplans.ui.screens.onboarding

internal object DietNextButtonExitOffset : (Int) -> Int {
    /**
     * Returns 400 for every index, the same value as DietNextButtonEnterOffset.
     */
    override fun invoke(index: Int): Int = 400
}
