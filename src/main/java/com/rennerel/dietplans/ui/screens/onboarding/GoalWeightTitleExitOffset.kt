package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1200, same as GoalWeightTitleEnterOffset.
 */
internal object GoalWeightTitleExitOffset : (Int) -> Int {
    override fun invoke(value: Int) = -1200
}
