package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightScreenLimit20: Function1<Int,Int> {
    /**
     * Ignores size and always returns 500, the same as HeightScreenLimit19.
     */
    override fun invoke(size: Int): Int {
        return 500
    }
}
