/*
 * Maps any integer argument to the fixed value 2000.
 */
package com.rennerel.dietplans.ui.screens.main.settings

private object HeightUpperBound : (Int) -> Int {
    override fun invoke(it: Int) = 2_000
}
