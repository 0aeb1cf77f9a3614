/*
 * Composable wrapper that shows BottomBar with the given navigation controller.
 */
package com.rennerel.dietplans.ui.screens.main

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun BottomBarContent(navController: NavHostController) {
    BottomBar(navController = navController)
}
