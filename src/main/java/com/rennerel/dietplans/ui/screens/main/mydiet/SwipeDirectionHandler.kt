/*
 * Records the sign of each drag delta as a swipe direction in shared state for the settle action.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

// A leftward drag means "next" (1), a rightward drag means "previous" (-1).
internal class SwipeDirectionHandler(
    private val swipeDirection: MutableState<Int>
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Consumed so other pointer handlers skip this change; a zero delta keeps the last
        // direction.
        change.consume()
        if (dragAmount < 0) {
            swipeDirection.value = 1
        } else if (dragAmount > 0) {
            swipeDirection.value = -1
        }
    }
}
