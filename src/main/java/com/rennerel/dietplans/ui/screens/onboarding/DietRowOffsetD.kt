package com.rennerel.dietplans.ui.screens.onboarding

internal object DietRowOffsetD : (Int) -> Int {
    /**
     * Returns -1_200 for every index, 100 more negative than A and B.
     */
    override fun invoke(index: Int): Int = -1_200
}
