// Stand-in for MPAndroidChart: the chart's description, legend and axes settings.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

abstract class ComponentBase {
    var isEnabled = true
    var textSize = 10f
}

class Description : ComponentBase()

class Legend : ComponentBase() {
    var horizontalAlignment = LegendHorizontalAlignment.LEFT

    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
}

abstract class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter? = null
    /** NaN: taken from the data. */
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN
    var labelCount = 6
        private set
    var drawGridLines = true
        private set

    /**
     * force is ignored and labels are always evenly spaced from minimum to maximum, which
     * MPAndroidChart does only when force is true.
     */
    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
    }

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }
}

class XAxis : AxisBase() {
    var position = XAxisPosition.TOP

    enum class XAxisPosition { TOP, BOTTOM }
}

class YAxis : AxisBase()
