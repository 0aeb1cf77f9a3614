package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1100, same as GoalWeightProgressExitOffset.
 */
internal object GoalWeightProgressEnterOffset : (Int) -> Int {
    override fun invoke(value: Int) = -1100
}
