package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores fullWidth, so the offset stays -1200 at every width.
 */
object SlideOffsetMinus1200First : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -1200
}
