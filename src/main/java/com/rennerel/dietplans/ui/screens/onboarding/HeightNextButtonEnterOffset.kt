/*
 * Ignores size and returns 500, as HeightNextButtonExitOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

object HeightNextButtonEnterOffset : (Int) -> Int {
    override fun invoke(size: Int): Int = 500

}
