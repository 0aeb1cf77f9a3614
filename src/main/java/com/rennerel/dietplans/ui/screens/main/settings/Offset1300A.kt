package com.rennerel.dietplans.ui.screens.main.settings

// Fixed offset that ignores the measured size.
object Offset1300A : (Int) -> Int {
    /**
     * Travel stays -1300 whatever the size, so it never scales with the screen.
     */
    override fun invoke(size: Int): Int {
        return -1300
    }
}
