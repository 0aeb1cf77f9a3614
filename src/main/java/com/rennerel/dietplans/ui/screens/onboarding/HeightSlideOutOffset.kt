/*
 * Slide-out offset: returns the given width as is when unit is "ft", otherwise negated.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal class HeightSlideOutOffset(private val unit: String) : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return if (unit == "ft") p1 else -p1
    }
}
