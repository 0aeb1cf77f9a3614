package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 400, like GoalWeightButtonBoxExitOffset and the next-button pair.
 */
internal object GoalWeightButtonBoxEnterOffset : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
