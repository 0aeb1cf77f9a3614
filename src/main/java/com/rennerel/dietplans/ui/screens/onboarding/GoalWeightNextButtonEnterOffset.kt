package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 400, like GoalWeightNextButtonExitOffset and the button-box pair.
 */
internal object GoalWeightNextButtonEnterOffset : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
