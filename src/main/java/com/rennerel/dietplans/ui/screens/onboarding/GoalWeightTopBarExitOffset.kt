package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1000, same as GoalWeightTopBarEnterOffset.
 */
internal object GoalWeightTopBarExitOffset : (Int) -> Int {
    override fun invoke(value: Int) = -1000
}
