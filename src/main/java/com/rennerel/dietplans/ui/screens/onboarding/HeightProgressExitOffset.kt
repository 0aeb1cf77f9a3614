package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores the size argument and always returns -1100, like HeightProgressEnterOffset.
 */
object HeightProgressExitOffset : (Int) -> Int {
    override fun invoke(size: Int): Int = -1100
}
