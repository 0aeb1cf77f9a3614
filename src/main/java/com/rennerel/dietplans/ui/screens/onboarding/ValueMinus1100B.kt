/*
 * Ignores its Int argument and always returns -1100, the same as ValueMinus1100A.
 */
package com.rennerel.dietplans.ui.screens.onboarding

private object ValueMinus1100B : (Int) -> Int {
    override fun invoke(p1: Int): Int = -1100
}
