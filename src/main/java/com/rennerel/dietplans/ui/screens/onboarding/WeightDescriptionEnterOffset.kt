/*
 * Delegates invoke to a lambda that ignores its argument and returns -1300.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object WeightDescriptionEnterOffset : (Int) -> Int by ({ -1300 })
