/*
 * Closed set of bottom-bar tabs; each pairs a selected and an unselected drawable with a label and
 * the Graph route it opens, and the sealed class lets a when over the tabs be exhaustive.
 */
package com.rennerel.dietplans.navgraph

import com.rennerel.dietplans.R

sealed class BottomNav(
    val iconSelected: Int,
    val iconUnselected: Int,
    val title: String,
    val route: String
) {
    object MyDiet : BottomNav(R.drawable.home_s, R.drawable.home, "Home", Graph.MYDIET)
    object Category : BottomNav(R.drawable.category_s, R.drawable.category, "Category", Graph.CATEGORY)
    object Reminder : BottomNav(R.drawable.reminder_s, R.drawable.reminder, "Reminder", Graph.REMINDER)
    object Tracker : BottomNav(R.drawable.stats_s, R.drawable.stats, "Tracker", Graph.TRACKER)
    object Settings : BottomNav(R.drawable.setting_s, R.drawable.setting, "Settings", Graph.SETTING)
}
