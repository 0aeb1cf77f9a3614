package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Returns the same value as SlideOffsetMinus1100First; fullWidth is likewise ignored.
 */
object SlideOffsetMinus1100Second : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -1100
}
