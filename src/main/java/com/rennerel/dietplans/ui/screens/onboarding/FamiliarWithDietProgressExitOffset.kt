/*
 * Ignores its argument and returns -1100 for every input.
 */
package com.rennerel.dietplans.ui.screens.onboarding

 object FamiliarWithDietProgressExitOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1100
}
