/*
 * Passes the value through only when unit equals "kg" exactly and negates it otherwise, so 300
 * stays 300 for "kg" but becomes -300 for any other unit string; UnitSlideOutOffset applies the
 * same sign rule.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal class UnitSlideInOffset(private val unit: String) : (Int) -> Int {
    override fun invoke(value: Int): Int = if (unit == "kg") value else -value
}
