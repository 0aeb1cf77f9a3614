package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Ignores the passed size and always returns 500, like HeightLimit500First.
 */
object HeightLimit500Second : (Int) -> Int {
    override fun invoke(size: Int): Int = 500

}
