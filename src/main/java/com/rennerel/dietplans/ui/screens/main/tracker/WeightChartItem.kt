/*
 * Shows the weight chart in a lazy list, and falls back to a single made-up point at the user's
 * current weight when there are no logs.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.rennerel.dietplans.database.model.WeightLog
import java.time.LocalDate
import java.time.ZoneId

@Composable
internal fun LazyItemScope.WeightChartItem(
    logList: List<WeightLog>,
    userWeight: Double
) = when {
    logList.isNotEmpty() -> {
        WeightLogChart(logList = logList)
    }

    else -> {
        // The placeholder point is dated at the start of today in the system time zone, as epoch
        // seconds, so the chart still gets one point to plot.
        WeightLogChart(
            listOf(
                WeightLog(
                    date = LocalDate.now()
                        .atStartOfDay(ZoneId.systemDefault()).toEpochSecond(),
                    id = 1,
                    totalLost = 0.0,
                    weight = userWeight
                )
            )
        )
    }
}
