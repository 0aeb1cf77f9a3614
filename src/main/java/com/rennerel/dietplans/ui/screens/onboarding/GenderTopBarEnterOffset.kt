/*
 * Ignores its argument and returns -1000, as GenderTopBarExitOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

 object GenderTopBarEnterOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1000
}
