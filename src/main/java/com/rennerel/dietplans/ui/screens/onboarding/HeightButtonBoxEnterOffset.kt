package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightButtonBoxEnterOffset: Function1<Int,Int> {
    /**
     * Ignores size and always returns 500.
     */
    override fun invoke(size: Int): Int {
        return 500
    }
}
