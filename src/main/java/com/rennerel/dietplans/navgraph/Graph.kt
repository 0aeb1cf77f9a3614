/*
 * Route names of the app's nested navigation graphs; the BottomNav tabs use five of them as their
 * routes.
 */
package com.rennerel.dietplans.navgraph

object Graph {
    const val MAIN = "main_graph"
    const val CATEGORY = "category_graph"
    const val MYDIET = "my_diet_graph"
    const val REMINDER = "reminder_graph"
    const val TRACKER = "tracker_graph"
    const val SETTING = "setting_graph"
    const val ONBOARDING = "onboarding_graph"
}
