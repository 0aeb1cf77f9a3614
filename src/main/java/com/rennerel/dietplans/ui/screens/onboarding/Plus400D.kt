package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 400, like Plus400A to Plus400C.
 */
internal object Plus400D : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
