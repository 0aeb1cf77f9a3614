package com.rennerel.dietplans.ui.screens.main.settings

// Fixed offset that ignores the measured size.
object Offset1200B : (Int) -> Int {
    /**
     * Returns the same -1200 as Offset1200A for every input size.
     */
    override fun invoke(size: Int): Int {
        return -1200
    }
}
