/*
 * Ignores fullWidth and returns -1100 whatever the width.
 */
package com.rennerel.dietplans.ui.screens.onboarding

object TimeToMakeMealProgressEnterOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -1100
}
