/*
 * Steps the meal pager one page per finished swipe. At either end of the day's meals it changes
 * the current day and the scheduled date together instead of scrolling past the edge. Day numbers
 * run from 1 to numberOfDays, and the date moves by the same one day as the counter. Scrolls run
 * in launched coroutines, so the state updates happen before the scroll finishes.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.compose.runtime.MutableState

import com.google.accompanist.pager.PagerState
import com.rennerel.dietplans.database.model.Meal

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs when a horizontal drag ends: moves one meal page in the swipe direction,
 * rolling over to the previous or next day when the first or last meal is reached.
 */
internal class SwipeSettleAction(
    private val pagerState: PagerState,
    private val mealList: List<Meal>,
    private val numberOfDays: Int,
    private val coroutineScope: CoroutineScope,
    private val swipeDirection: MutableState<Int>,
    private val currentDay: MutableState<Int>,
    private val scheduledDate: MutableState<LocalDate>
) : () -> Unit {
    override fun invoke() {
        // Values other than -1 or 1 fall through with no change.
        when (swipeDirection.value) {
            -1 -> {
                if (pagerState.currentPage == 0) {
                    // On day 1, a rightward swipe at the first meal stays put; for example, day 3
                    // at page 0 becomes day 2 at the last meal.
                    if (currentDay.value > 1) {
                        currentDay.value = currentDay.value - 1
                        coroutineScope.launch {
                            scrollToLastPage(pagerState, mealList)
                        }
                        scheduledDate.value = scheduledDate.value.minusDays(1)
                    }
                } else {
                    coroutineScope.launch {
                        scrollToPreviousPage(pagerState)
                    }
                }
            }
            1 -> {
                if (pagerState.currentPage == mealList.lastIndex) {
                    if (currentDay.value < numberOfDays) {
                        currentDay.value = currentDay.value + 1
                        coroutineScope.launch {
                            scrollToFirstPage(pagerState)
                        }
                        scheduledDate.value = scheduledDate.value.plusDays(1)
                    }
                } else {
                    coroutineScope.launch {
                        scrollToNextPage(pagerState)
                    }
                }
            }
        }
    }
}
