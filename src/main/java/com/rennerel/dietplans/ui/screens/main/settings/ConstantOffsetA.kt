/*
 * Returns the fixed value -1200 for any input; the argument is ignored.
 */
package com.rennerel.dietplans.ui.screens.main.settings

internal object ConstantOffsetA: (Int) -> Int{
    override fun invoke(p1: Int): Int {
        return -1200
    }
}
