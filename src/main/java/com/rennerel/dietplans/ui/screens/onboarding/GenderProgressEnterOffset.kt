/*
 * Ignores its argument and returns -1100, as GenderProgressExitOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

 object GenderProgressEnterOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1100
}
