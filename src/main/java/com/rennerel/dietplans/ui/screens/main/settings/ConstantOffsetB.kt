/*
 * Function object that yields -1200 for every input, never reading its parameter.
 */
package com.rennerel.dietplans.ui.screens.main.settings

internal object ConstantOffsetB : (Int) -> Int {
    override fun invoke(p0: Int): Int {
        return -1200
    }
}
