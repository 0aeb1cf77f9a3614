// Stand-in for MPAndroidChart: turns axis values into label text.
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = DecimalFormat("0.#").format(value)
}
