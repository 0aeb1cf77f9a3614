// Stand-in for MPAndroidChart: a plain line chart view drawn on a Canvas, without touch gestures.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

class LineChart(context: Context) : View(context) {
    /**
     * The description is never drawn here, while MPAndroidChart draws an enabled Description's
     * text in a corner of the chart.
     */
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var isScaleEnabled = true
    var data: LineData? = null
        set(value) {
            field = value
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val plainFormatter = object : ValueFormatter() {}

    private fun label(axis: AxisBase, value: Float) = (axis.valueFormatter ?: plainFormatter).getFormattedValue(value)

    override fun onDraw(canvas: Canvas) {
        val sets = data?.dataSets.orEmpty().filter { it.entries.isNotEmpty() }
        // Null data draws nothing here, while MPAndroidChart draws its no-data text.
        if (sets.isEmpty()) return
        val entries = sets.flatMap { it.entries }
        val minX = entries.minOf { it.x }
        val maxX = entries.maxOf { it.x }
        val yAxis = if (axisLeft.isEnabled) axisLeft else axisRight
        // With no axisMinimum or axisMaximum set, the range here is exactly the data's, while
        // MPAndroidChart's YAxis adds 10% space above and below by default.
        val minY = yAxis.axisMinimum.takeUnless { it.isNaN() } ?: entries.minOf { it.y }
        val maxY = yAxis.axisMaximum.takeUnless { it.isNaN() } ?: entries.maxOf { it.y }

        val text = axisLeft.textSize * density
        paint.textSize = text
        val gap = 4 * density
        val left = if (axisLeft.isEnabled) paint.measureText(label(axisLeft, maxY)) + 2 * gap else gap
        val right = width - if (axisRight.isEnabled) paint.measureText(label(axisRight, maxY)) + 2 * gap else gap
        val legendHeight = if (legend.isEnabled) legend.textSize * density + 2 * gap else 0f
        val xLabels = if (xAxis.isEnabled) text + 2 * gap else 0f
        val top = gap + text / 2 + if (xAxis.position == XAxis.XAxisPosition.TOP) xLabels else 0f
        val bottom = height - legendHeight - if (xAxis.position == XAxis.XAxisPosition.BOTTOM) xLabels else 0f
        fun px(x: Float) = if (maxX == minX) (left + right) / 2 else left + (x - minX) / (maxX - minX) * (right - left)
        fun py(y: Float) = if (maxY == minY) (top + bottom) / 2 else bottom - (y - minY) / (maxY - minY) * (bottom - top)

        // Y axes: labelCount evenly spaced values from minimum to maximum, with grid lines.
        paint.style = Paint.Style.FILL
        paint.color = Color.GRAY
        val steps = (yAxis.labelCount - 1).coerceAtLeast(1)
        for (i in 0..steps) {
            val value = minY + (maxY - minY) * i / steps
            val y = py(value)
            if (yAxis.drawGridLines) canvas.drawLine(left, y, right, y, paint)
            if (axisLeft.isEnabled) canvas.drawText(label(axisLeft, value), gap, y + text / 3, paint)
            if (axisRight.isEnabled) canvas.drawText(label(axisRight, value), right + gap, y + text / 3, paint)
        }
        // X axis: a label under (or above) each distinct x, as many as fit.
        if (xAxis.isEnabled) {
            val xs = entries.map { it.x }.distinct().sorted()
            // X labels here are a subset of the distinct x values and xAxis.labelCount is ignored,
            // while MPAndroidChart spaces x labels evenly from labelCount.
            val every = (xs.size * (paint.measureText(label(xAxis, xs.last())) + 2 * gap) / (right - left)).toInt().coerceIn(0, xs.size) + 1
            val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom + gap + text else gap + text
            paint.textAlign = Paint.Align.CENTER
            xs.filterIndexed { i, _ -> i % every == 0 }.forEach { x ->
                if (xAxis.drawGridLines) canvas.drawLine(px(x), top, px(x), bottom, paint)
                val half = paint.measureText(label(xAxis, x)) / 2
                canvas.drawText(label(xAxis, x), px(x).coerceIn(half, (width - half).coerceAtLeast(half)), y, paint)
            }
            paint.textAlign = Paint.Align.LEFT
        }
        // The lines, with each point's value above it.
        for (set in sets) {
            val points = set.entries.sortedBy { it.x }.map { px(it.x) to py(it.y) }
            val path = Path().apply { moveTo(points[0].first, points[0].second) }
            for (i in 1 until points.size) {
                val (x0, y0) = points[i - 1]
                val (x1, y1) = points[i]
                if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) path.cubicTo((x0 + x1) / 2, y0, (x0 + x1) / 2, y1, x1, y1)
                else path.lineTo(x1, y1)
            }
            paint.color = set.color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2 * density
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            paint.textSize = set.valueTextSize * density
            paint.textAlign = Paint.Align.CENTER
            set.entries.forEach { canvas.drawText(plainFormatter.getFormattedValue(it.y), px(it.x), py(it.y) - gap, paint) }
            paint.textAlign = Paint.Align.LEFT
        }
        // Legend: a colour square and the label of each line.
        if (legend.isEnabled) {
            paint.textSize = legend.textSize * density
            val widths = sets.map { paint.measureText(it.label) + paint.textSize + 3 * gap }
            var x = when (legend.horizontalAlignment) {
                Legend.LegendHorizontalAlignment.LEFT -> gap
                Legend.LegendHorizontalAlignment.CENTER -> (width - widths.sum()) / 2
                Legend.LegendHorizontalAlignment.RIGHT -> width - widths.sum() - gap
            }
            val y = height - gap
            sets.forEachIndexed { i, set ->
                paint.color = set.color
                canvas.drawRect(x, y - paint.textSize, x + paint.textSize, y, paint)
                paint.color = Color.DKGRAY
                canvas.drawText(set.label, x + paint.textSize + gap, y, paint)
                x += widths[i]
            }
        }
    }
}
