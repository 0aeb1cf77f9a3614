/*
 * A private object whose no-argument invoke runs an empty body.
 */
package com.rennerel.dietplans.ui.screens

private object PremiumScreenEmptyAction: Function0<Unit> {
    override fun invoke()
    {

    }

}
