/*
 * Turns numbers into display strings and cleans up typed text: formatValue rounds a Double to a
 * whole-number string, and getValidatedNumber trims input to a short decimal.
 */
package com.rennerel.dietplans.util

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object FormatConverter {
    private fun Double.shouldNotBeNaN(): Double = if (isNaN()) 0.0 else this
     fun Float.shouldNotBeNaN(): Float = if (isNaN()) 0f else this

     /**
      * Rounds with DecimalFormat's default half-even mode, then parses the text again with a
      * US-locale NumberFormat so the result is a plain integer string; NaN gives "0", 2.5 gives
      * "2" and 3.5 gives "4".
      */
     fun formatValue(value: Double): String {
        val numberFormat =  NumberFormat.getInstance(Locale("en", "US"))
        val formattedValue = DecimalFormat("##").format(value.shouldNotBeNaN())
        var formattedStringValue = formattedValue.replace(",", ".")
        formattedStringValue = formattedStringValue.replace("٫", ".")
        return numberFormat.parse(formattedStringValue).toString()
    }

     fun getValidatedNumber(text: String): String {
        val transform = StringBuilder()
        for (index in text.indices) {
            if ("0123456789".contains(text[index])) {
                transform.append(text[index])
            } else {
                // Only the first decimal point is kept
                if (text[index] == '.' && text.indexOf('.') == index) {
                    transform.append(text[index])
                }
            }
        }
        val value = transform.toString()
        // Keeps at most three integer and two fraction digits, so "12a34.567.8" first becomes
        // "1234.5678" and then "123.56".
        if (value.contains('.')) {
            val beforeDecimal = value.substringBefore('.')
            val afterDecimal = value.substringAfter('.')
            return "${beforeDecimal.take(3)}.${afterDecimal.take(2)}"
        }
        return value.take(3)
    }
}
