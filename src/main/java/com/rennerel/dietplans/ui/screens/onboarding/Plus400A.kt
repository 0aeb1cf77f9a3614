package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 400, like Plus400B to Plus400D.
 */
internal object Plus400A : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
