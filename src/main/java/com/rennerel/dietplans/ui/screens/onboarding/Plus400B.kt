package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 400, like Plus400A, C and D.
 */
internal object Plus400B : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
