package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Returns the same value as TimeToMakeMealTitleEnterOffset; fullWidth is likewise ignored.
 */
object TimeToMakeMealTitleExitOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -1200
}
