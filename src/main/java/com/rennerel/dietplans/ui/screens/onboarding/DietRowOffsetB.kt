package com.rennerel.dietplans.ui.screens.onboarding

internal object DietRowOffsetB : (Int) -> Int {
    /**
     * Returns -1_100 for every index, 100 less negative than C and D.
     */
    override fun invoke(index: Int): Int = -1_100
}
