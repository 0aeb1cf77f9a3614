package com.rennerel.dietplans.ui.screens.onboarding

internal class UnitSlideOutOffset(private val unit: String) : (Int) -> Int {
    /**
     * Same sign rule as UnitSlideInOffset, so exit matches the enter side.
     */
    override fun invoke(value: Int): Int = if (unit == "kg") value else -value
}
