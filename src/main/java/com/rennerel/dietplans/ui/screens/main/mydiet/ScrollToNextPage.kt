/*
 * Animates one page forward from the current page; the caller checks for the last page first.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.rennerel.dietplans.ui.screens.main.mydiet

import com.google.accompanist.pager.PagerState

internal suspend inline fun scrollToNextPage(pagerState: PagerState): Unit {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
