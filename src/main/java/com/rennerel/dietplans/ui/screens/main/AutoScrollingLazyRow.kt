package com.rennerel.dietplans.ui.screens.main

import androidx.compose.animation.core.withInfiniteAnimationFrameMillis
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.rennerel.dietplans.util.Constants

/**
 * A row that scrolls by itself, SCROLL_DX pixels a frame, and starts over at its end. The items are
 * repeated until the row holds REQUIRED_CARD_COUNT cards, each keyed by its own id.
 */
@Composable
fun <T> AutoScrollingLazyRow(items: List<T>, itemContent: @Composable (T) -> Unit) {
    val state = rememberLazyListState()
    val cards = remember(items) {
        List(maxOf(items.size, Constants.REQUIRED_CARD_COUNT)) { AutoScrollItem(data = items[it % items.size]) }
    }
    LazyRow(state = state, userScrollEnabled = false) {
        items(cards, key = { it.id }) { itemContent(it.data) }
    }
    LaunchedEffect(cards) {
        while (true) {
            withInfiniteAnimationFrameMillis { }
            if (state.canScrollForward) state.scrollBy(Constants.SCROLL_DX) else state.scrollToItem(0)
        }
    }
}
