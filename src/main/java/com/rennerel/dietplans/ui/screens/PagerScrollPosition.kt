/*
 * Reports a pager's scroll position as one float made of the current page index plus its
 * fractional offset.
 */
package com.rennerel.dietplans.ui.screens

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class PagerScrollPosition(val scrollingState: PagerState) : Function0<Float> {
    override fun invoke(): Float {
        // For example, page 2 with an offset of 0.25 yields 2.25.
        return (scrollingState.currentPage + scrollingState.currentPageOffset)
    }

}
