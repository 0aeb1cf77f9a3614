/*
 * Ignores p1 and returns -1000, as HeightTopBarExitOffset does.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightTopBarEnterOffset : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return -1000
    }
}
