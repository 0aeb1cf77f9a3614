package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1100, same as Minus1100B.
 */
internal object Minus1100A : (Int) -> Int {
    override fun invoke(value: Int) = -1100
}
