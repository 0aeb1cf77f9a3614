/*
 * Builds the tap handler that navigates the given controller to the log book route.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import androidx.navigation.NavHostController
import com.rennerel.dietplans.navgraph.NestedNav

@Suppress("NOTHING_TO_INLINE")
internal inline fun logBookClick(
    navController: NavHostController
): () -> Unit = {
    navController.navigate(NestedNav.LogBook.route)
}
