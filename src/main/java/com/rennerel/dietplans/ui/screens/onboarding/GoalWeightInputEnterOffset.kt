package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 2000, same as GoalWeightInputExitOffset.
 */
internal object GoalWeightInputEnterOffset : (Int) -> Int {
    override fun invoke(value: Int) = 2000
}
