package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1400, same as Minus1400A.
 */
internal object Minus1400B : (Int) -> Int {
    override fun invoke(value: Int) = -1400
}
