/*
 * Ignores its argument and returns -1200, as FamiliarWithDietTitleExitOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

 object FamiliarWithDietTitleEnterOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1200
}
