package com.rennerel.dietplans.ui.screens.onboarding

// Returns a fixed offset regardless of the input.
internal object Minus1100Mapper : Function1<Int, Int> {
    /**
     * The value is ignored, so Minus1100MapperAlt behaves identically.
     */
    override fun invoke(value: Int): Int {
        return -1100
    }
}
