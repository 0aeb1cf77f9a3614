/*
 * Delegates invoke to a lambda that ignores its argument and returns 2000.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object WeightInputExitOffset : (Int) -> Int by ({ 2000 })
