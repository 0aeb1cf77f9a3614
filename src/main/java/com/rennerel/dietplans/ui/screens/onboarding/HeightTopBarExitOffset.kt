package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightTopBarExitOffset: Function1<Int,Int> {
    /**
     * Ignores size and always returns -1000.
     */
    override fun invoke(size: Int): Int {
        return -1000
    }
}
