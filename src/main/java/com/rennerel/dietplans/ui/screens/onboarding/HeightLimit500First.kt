package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores the passed size and always returns 500.
 */
object HeightLimit500First : (Int) -> Int {
    override fun invoke(size: Int): Int = 500

}
