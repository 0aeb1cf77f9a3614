/*
 * Ignores size and returns -1200, as HeightTitleExitOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

object HeightTitleEnterOffset : (Int) -> Int {
    override fun invoke(size: Int): Int = -1200

}
