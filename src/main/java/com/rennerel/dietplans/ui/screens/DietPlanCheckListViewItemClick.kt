/*
 * An object whose no-argument invoke is an action that does nothing.
 */
package com.rennerel.dietplans.ui.screens

private object DietPlanCheckListViewItemClick: Function0<Unit> {
    override fun invoke()
    {

    }

}
