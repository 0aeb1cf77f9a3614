/*
 * A callback with no arguments that does nothing when invoked.
 */
package com.rennerel.dietplans.ui.screens.onboarding

private object EmptyAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}
