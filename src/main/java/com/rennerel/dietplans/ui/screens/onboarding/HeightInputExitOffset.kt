/*
 * Ignores p1 and returns 2000, matching HeightInputEnterOffset.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightInputExitOffset : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return 2000
    }
}
