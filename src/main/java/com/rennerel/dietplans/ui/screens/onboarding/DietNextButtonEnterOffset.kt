/*
 * Ignores its index and returns 400, matching DietNextButtonExitOffset.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object DietNextButtonEnterOffset : (Int) -> Int {
    override fun invoke(index: Int): Int = 400
}
