/*
 * Wires horizontal drag detection for the meal pager. Each drag event records the swipe direction
 * in shared state, and when the drag ends the settle action reads that direction to move one page
 * or switch the day.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import com.google.accompanist.pager.PagerState
import com.rennerel.dietplans.database.model.Meal

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope

internal suspend fun PointerInputScope.detectSwipeGestures(
    pagerState: PagerState,
    mealList: List<Meal>,
    numberOfDays: Int,
    coroutineScope: CoroutineScope,
    swipeDirection: MutableState<Int>,
    currentDay: MutableState<Int>,
    scheduledDate: MutableState<LocalDate>
) {
    // Suspends for as long as the pointer input scope keeps receiving gestures.
    detectHorizontalDragGestures(
        onDragEnd = SwipeSettleAction(pagerState, mealList, numberOfDays, coroutineScope, swipeDirection, currentDay, scheduledDate),
        onHorizontalDrag = SwipeDirectionHandler(swipeDirection)
    )
}
