package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 400, like GoalWeightButtonBoxEnterOffset and the next-button pair.
 */
internal object GoalWeightButtonBoxExitOffset : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
