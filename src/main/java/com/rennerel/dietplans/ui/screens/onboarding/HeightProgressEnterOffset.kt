/*
 * Ignores size and returns -1100, as HeightProgressExitOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

object HeightProgressEnterOffset : (Int) -> Int {
    override fun invoke(size: Int): Int = -1100
}
