/*
 * Jumps without animation to page zero when a swipe moves to the next day.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.rennerel.dietplans.ui.screens.main.mydiet

import com.google.accompanist.pager.PagerState

internal suspend inline fun scrollToFirstPage(pagerState: PagerState): Unit {
    pagerState.scrollToPage(0)
}
