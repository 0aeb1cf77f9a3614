package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1400, same as GoalWeightUnitRowEnterOffset.
 */
internal object GoalWeightUnitRowExitOffset : (Int) -> Int {
    override fun invoke(value: Int) = -1400
}
