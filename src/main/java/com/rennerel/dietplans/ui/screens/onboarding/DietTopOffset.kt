/*
 * Maps every index to the same fixed offset of -1000 and ignores its argument.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object DietTopOffset : (Int) -> Int {
    override fun invoke(index: Int): Int = -1_000
}
