package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 2000, same as GoalWeightInputEnterOffset.
 */
internal object GoalWeightInputExitOffset : (Int) -> Int {
    override fun invoke(value: Int) = 2000
}
