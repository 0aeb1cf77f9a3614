/*
 * Shows a list of weight logs as a line chart inside a white rounded card, under a bold title.
 * Compose hosts an MPAndroidChart LineChart through AndroidView. The factory sets up the axes, the
 * legend and the date labels once. The update block sets the left-axis ceiling and passes the list
 * to updateLineChartWithData, which rebuilds the data set and redraws. Each log becomes one point,
 * with its date on x and its weight on y, so the x labels treat values as epoch seconds.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.WeightLog
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * logList must not be empty, because the update block calls maxOf on it; points are plotted in
 * list order.
 */
@Composable
fun WeightLogChart(logList: List<WeightLog>){
// The first padding leaves a margin outside the card, clip and background then paint the rounded
// white area, and the second padding insets the content; reordering them would paint the margin
// too.
Column(
    modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .padding(vertical = 15.dp, horizontal = 15.dp)
        .clip(RoundedCornerShape(20.dp))
        .background(Color.White)
        .padding(15.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {

    Text(
        text = stringResource(id = R.string.daily_progress),
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.gotham_book))
    )
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp)
            .padding(vertical = 15.dp),
        factory = { context ->
            LineChart(context).apply {
                // MATCH_PARENT makes the chart fill the 250dp-high, full-width box that the
                // AndroidView modifier gives it.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                description.isEnabled = false
                // Turns off pinch and double-tap zoom on both axes.
                isScaleEnabled = false
                legend.isEnabled = true
                legend.textSize = 10f
                legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                // Forces exactly seven evenly spaced labels from 0 to axisMaximum, so a maximum of
                // 80 gives steps of 80/6, about 13.3.
                axisLeft.setLabelCount(7, true)
                // A fixed zero floor draws weights against a zero baseline rather than the
                // smallest log.
                axisLeft.axisMinimum = 0f
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(false)
                // Only the left axis shows weight values.
                axisRight.isEnabled = false
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Epoch seconds shown as a short month/day label
                        val formattedDate = derivedStateOf {
                            // Converts using the device's time zone, so a log near midnight can
                            // show a different day on devices in other zones.
                            val date = Instant.ofEpochSecond(value.toLong()).atZone(ZoneId.systemDefault()).toLocalDate()
                            DateTimeFormatter.ofPattern("MMM dd").format(date)
                        }
                        return formattedDate.value
                    }
                }
            }
        },
        update = { chart ->
            // Throws on an empty logList. Leaves one-seventh headroom above the heaviest log,
            // e.g. max 70 gives 70 + 10 = 80, for each new list.
            chart.axisLeft.axisMaximum = (logList.maxOf { it.weight } + (logList.maxOf { it.weight } / 7)).toFloat()
            updateLineChartWithData(chart, logList)
        }
    )
}
}

/**
 * Replaces the whole chart data on each call rather than appending, so repeated updates never
 * duplicate points.
 */
fun updateLineChartWithData(chart: LineChart, data: List<WeightLog>) {
val entries = mutableListOf<Entry>()
data.forEach { log ->
    entries.add( Entry(log.date.toFloat(), log.weight.toFloat()))
}
// This label is what the enabled legend shows.
val dataSet = LineDataSet(entries, "Weight Log")
dataSet.valueTextSize = 10f
dataSet.color = ContextCompat.getColor(chart.context, R.color.purple_200)
// Draws smooth curves through the points instead of straight segments.
dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
val lineData = LineData(dataSet)
chart.data = lineData

// Setting data does not repaint the chart, so invalidate is needed to show the new points.
chart.invalidate()
}
