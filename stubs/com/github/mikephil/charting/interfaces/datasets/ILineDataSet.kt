// Stand-in for MPAndroidChart: what the chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

interface ILineDataSet {
    val entries: List<Entry>
    val label: String
    val color: Int
    val valueTextSize: Float
    val mode: LineDataSet.Mode
}
