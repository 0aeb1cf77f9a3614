package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 400, like GoalWeightNextButtonEnterOffset and the button-box pair.
 */
internal object GoalWeightNextButtonExitOffset : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
