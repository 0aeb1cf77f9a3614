package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 2000, same as Plus2000B.
 */
internal object Plus2000A : (Int) -> Int {
    override fun invoke(value: Int) = 2000
}
