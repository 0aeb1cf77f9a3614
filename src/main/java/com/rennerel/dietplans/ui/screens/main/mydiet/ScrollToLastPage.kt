/*
 * Jumps without animation to the last meal's index when stepping back a day; an empty list gives
 * index -1.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.rennerel.dietplans.ui.screens.main.mydiet

import com.google.accompanist.pager.PagerState
import com.rennerel.dietplans.database.model.Meal

internal suspend inline fun scrollToLastPage(pagerState: PagerState, mealList: List<Meal>): Unit {
    pagerState.scrollToPage(mealList.lastIndex)
}
