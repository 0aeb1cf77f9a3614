package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores the size argument and always returns -1200, like HeightOffsetMinus1200First.
 */
object HeightOffsetMinus1200Second : (Int) -> Int {
    override fun invoke(size: Int): Int = -1200

}
