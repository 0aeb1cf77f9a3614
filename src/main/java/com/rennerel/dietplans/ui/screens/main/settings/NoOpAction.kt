/*
 * Function object that does nothing, for rows needing a placeholder click handler.
 */
package com.rennerel.dietplans.ui.screens.main.settings

object NoOpAction : () -> Unit{
    override fun invoke() {
        // No operation
    }

}
