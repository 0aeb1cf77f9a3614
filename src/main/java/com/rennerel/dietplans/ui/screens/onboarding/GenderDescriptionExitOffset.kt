/*
 * Ignores its argument and returns -1300, as GenderDescriptionEnterOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

 object GenderDescriptionExitOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1300
}
