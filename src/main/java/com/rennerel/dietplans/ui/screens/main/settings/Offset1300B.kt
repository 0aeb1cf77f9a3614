package com.rennerel.dietplans.ui.screens.main.settings

// Fixed offset that ignores the measured size.
object Offset1300B : (Int) -> Int {
    /**
     * Returns the same -1300 as Offset1300A for every input size.
     */
    override fun invoke(size: Int): Int {
        return -1300
    }
}
