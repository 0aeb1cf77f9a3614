/*
 * Click handler that navigates to the gender dialog route, then logs an analytics event using the
 * given context.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import android.content.Context

import androidx.navigation.NavHostController

import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.util.EventsHelper

class OpenGenderDialog(
    private val navController: NavHostController,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = NestedNav.GenderDialog.route)
        // Event logging needs the context passed in at construction.
        EventsHelper.analytics(context, "Settings_Gender_tap")
    }
}
