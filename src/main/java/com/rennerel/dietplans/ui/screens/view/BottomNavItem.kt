/*
 * Holds one bottom navigation entry: title, route, and icons per selection state.
 */
package com.rennerel.dietplans.ui.screens.view

data class BottomNavItem(
    val id: Int,
    val title: String,
    val selectedIcon: Int,
    val unselectedIcon: Int,
    val route: String
)
