/*
 * Delegates invoke to a lambda that ignores its argument and returns -1400.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object WeightUnitRowEnterOffset : (Int) -> Int by ({ -1400 })
