package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightScreenLimit19: Function1<Int,Int?> {
    /**
     * Ignores size and always returns 500. It never returns null, despite the nullable return
     * type.
     */
    override fun invoke(size: Int): Int? {
        return 500
    }
}
