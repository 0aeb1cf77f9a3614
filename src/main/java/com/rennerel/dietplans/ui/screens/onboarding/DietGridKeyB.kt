package com.rennerel.dietplans.ui.screens.onboarding

internal object DietGridKeyB : (Int) -> Int {
    /**
     * Returns 400 for every index, the same value as DietGridKeyA.
     */
    override fun invoke(index: Int): Int = 400
}
