package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1300, same as Minus1300B.
 */
internal object Minus1300A : (Int) -> Int {
    override fun invoke(value: Int) = -1300
}
