/*
 * Ignores its integer argument and returns the offset of the activity level given at construction.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import com.rennerel.dietplans.ui.screens.onboarding.ActivityLevel

internal class OffsetOfLevel(private val activityLevel: ActivityLevel) : (Int) -> Int {
    override fun invoke(p0: Int): Int {
        return activityLevel.offset
    }
}
