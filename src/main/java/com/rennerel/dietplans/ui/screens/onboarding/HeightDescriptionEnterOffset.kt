/*
 * Ignores p1 and returns -1300, matching HeightDescriptionExitOffset.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightDescriptionEnterOffset : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return -1300
    }
}
