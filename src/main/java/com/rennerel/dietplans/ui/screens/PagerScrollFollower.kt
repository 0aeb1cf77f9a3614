package com.rennerel.dietplans.ui.screens

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import java.math.BigDecimal
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors an emitted float position onto another pager; 2.25 scrolls it to page 2 with offset
 * 0.25.
 */
@OptIn(ExperimentalPagerApi::class)
class PagerScrollFollower(val followingState: PagerState) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // Split the position into the whole page index and the fractional page offset
        BigDecimal.valueOf(value.toDouble()).divideAndRemainder(BigDecimal.ONE).let {
            followingState.scrollToPage(it[0].toInt(), it[1].toFloat())
        }
    }

}
