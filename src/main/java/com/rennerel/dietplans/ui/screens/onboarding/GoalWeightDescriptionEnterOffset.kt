package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1300, same as GoalWeightDescriptionExitOffset.
 */
internal object GoalWeightDescriptionEnterOffset : (Int) -> Int {
    override fun invoke(value: Int) = -1300
}
