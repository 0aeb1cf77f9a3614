package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Returns the same value as TimeToMakeMealProgressEnterOffset; fullWidth is likewise ignored.
 */
object TimeToMakeMealProgressExitOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -1100
}
