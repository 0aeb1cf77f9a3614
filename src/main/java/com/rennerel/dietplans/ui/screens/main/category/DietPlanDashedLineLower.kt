/*
 * Draws a light gray dashed vertical line at x=145 from y=180 to 10 px past the bottom of the
 * drawing area.
 */
package com.rennerel.dietplans.ui.screens.main.category

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

object DietPlanDashedLineLower : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // Dashes and gaps are 10 px each; on a 300 px tall area the line runs from y=180 to y=310,
        // which is 130 px.
        drawBehind.drawLine(
            color = Color.LightGray,
            start = Offset(145f, 180f),
            end = Offset(145f, drawBehind.size.height + 10f),
            strokeWidth = 3f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        )
    }
}
