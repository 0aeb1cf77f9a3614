package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1000, same as Minus1000A.
 */
internal object Minus1000B : (Int) -> Int {
    override fun invoke(value: Int) = -1000
}
