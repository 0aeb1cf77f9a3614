package com.rennerel.dietplans.ui.screens.onboarding

internal class SignedWeightValueB(private val unit: String) : (Int) -> Int {
    /**
     * Same sign rule as SignedWeightValue, so exit matches the enter side.
     */
    override fun invoke(value: Int): Int = if (unit == "kg") value else -value
}
