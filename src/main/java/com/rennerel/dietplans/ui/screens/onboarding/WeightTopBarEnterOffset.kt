/*
 * Delegates invoke to a lambda that ignores its argument and returns -1000.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object WeightTopBarEnterOffset : (Int) -> Int by ({ -1000 })
