/*
 * Ignores p1 and returns -1400, matching HeightUnitRowEnterOffset.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object HeightUnitRowExitOffset : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return -1400
    }
}
