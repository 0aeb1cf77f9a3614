/*
 * Flips the sign of an offset, so 40 becomes -40.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object NegateValue : (Int) -> Int by ({ -it })
