package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1100, same as GoalWeightProgressEnterOffset.
 */
internal object GoalWeightProgressExitOffset : (Int) -> Int {
    override fun invoke(value: Int) = -1100
}
