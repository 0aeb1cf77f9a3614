/*
 * Stateless singleton callback that does nothing when invoked, for slots that require a handler.
 */
package com.rennerel.dietplans.ui.screens.onboarding

 object GenderNoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
