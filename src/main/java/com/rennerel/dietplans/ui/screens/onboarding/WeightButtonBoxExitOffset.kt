/*
 * Delegates invoke to a lambda that ignores its argument and returns 400.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object WeightButtonBoxExitOffset : (Int) -> Int by ({ 400 })
