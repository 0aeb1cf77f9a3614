/*
 * Ignores fullWidth and returns -1200 whatever the width.
 */
package com.rennerel.dietplans.ui.screens.onboarding

object TimeToMakeMealTitleEnterOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -1200
}
