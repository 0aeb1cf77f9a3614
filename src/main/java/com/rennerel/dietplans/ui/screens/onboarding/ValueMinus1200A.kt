/*
 * A function object that ignores its Int argument and always returns -1200.
 */
package com.rennerel.dietplans.ui.screens.onboarding

private object ValueMinus1200A : (Int) -> Int {
    override fun invoke(p1: Int): Int = -1200
}
