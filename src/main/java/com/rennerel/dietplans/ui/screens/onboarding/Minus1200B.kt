package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns -1200, same as Minus1200A.
 */
internal object Minus1200B : (Int) -> Int {
    override fun invoke(value: Int) = -1200
}
