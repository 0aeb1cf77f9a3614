package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 400, like Plus400A, B and D.
 */
internal object Plus400C : (Int) -> Int {
    override fun invoke(value: Int) = 400
}
