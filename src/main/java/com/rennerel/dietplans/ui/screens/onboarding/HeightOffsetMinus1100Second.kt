package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores the size argument and always returns -1100, like HeightOffsetMinus1100First.
 */
object HeightOffsetMinus1100Second : (Int) -> Int {
    override fun invoke(size: Int): Int = -1100
}
