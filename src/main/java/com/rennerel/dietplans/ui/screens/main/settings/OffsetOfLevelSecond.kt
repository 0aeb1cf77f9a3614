/*
 * Function object whose result is fixed when it is built: the stored activity level's offset,
 * whatever integer is passed.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import com.rennerel.dietplans.ui.screens.onboarding.ActivityLevel

internal class OffsetOfLevelSecond(private val activityLevel: ActivityLevel) : (Int) -> Int {
    override fun invoke(p0: Int): Int {
        return activityLevel.offset
    }
}
