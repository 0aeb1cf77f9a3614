package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Returns the same value as SlideOffsetMinus1200First; fullWidth is likewise ignored.
 */
object SlideOffsetMinus1200Second : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -1200
}
