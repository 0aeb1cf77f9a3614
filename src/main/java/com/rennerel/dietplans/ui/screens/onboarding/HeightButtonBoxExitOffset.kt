package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightButtonBoxExitOffset: Function1<Int,Int> {
    /**
     * Ignores size and always returns 500, the same as HeightButtonBoxEnterOffset.
     */
    override fun invoke(size: Int): Int {
        return 500
    }
}
