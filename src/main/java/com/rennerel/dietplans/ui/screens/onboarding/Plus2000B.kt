package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores its argument and always returns 2000, same as Plus2000A.
 */
internal object Plus2000B : (Int) -> Int {
    override fun invoke(value: Int) = 2000
}
