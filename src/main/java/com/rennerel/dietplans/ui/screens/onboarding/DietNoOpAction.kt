/*
 * Shared singleton callback that does nothing when invoked.
 */
package com.rennerel.dietplans.ui.screens.onboarding

internal object DietNoOpAction : () -> Unit {
    override fun invoke() {}
}
