package com.rennerel.dietplans.ui.screens.main.settings

// Fixed offset that ignores the measured size.
object Offset2000 : (Int) -> Int {
    /**
     * Positive 2000, the opposite sign to the other fixed offsets.
     */
    override fun invoke(size: Int): Int {
        return 2000
    }
}
