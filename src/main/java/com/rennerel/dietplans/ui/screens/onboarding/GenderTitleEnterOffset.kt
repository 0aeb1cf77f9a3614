/*
 * Ignores its argument and returns -1200, as GenderTitleExitOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

 object GenderTitleEnterOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1200
}
