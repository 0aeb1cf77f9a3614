/*
 * Returns its Int argument unchanged, so 40 stays 40.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object PassThroughValue : (Int) -> Int by ({ it })
