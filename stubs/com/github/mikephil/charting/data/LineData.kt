// Stand-in for MPAndroidChart: points, one line of points, and the lines a chart draws.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class Entry(val x: Float, val y: Float)

class LineDataSet(override val entries: List<Entry>, override val label: String) : ILineDataSet {
    override var color = Color.rgb(140, 234, 255)
    override var valueTextSize = 9f
    override var mode = Mode.LINEAR

    enum class Mode { LINEAR, CUBIC_BEZIER }
}

class LineData(vararg dataSets: ILineDataSet) {
    val dataSets = dataSets.toList()
}
