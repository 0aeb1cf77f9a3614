/*
 * Draws a card that pairs a title with a circular progress ring and the percentage at its centre.
 * ProgressRingCard turns a value and a maximum into a whole percent and a sweep angle. It then
 * draws two rings behind a centred label: first a full faint ring from backgroundIndicator, then
 * the partial arc from foregroundIndicator.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151

@Composable
fun RowScope.ProgressRingCard(
    title: String = "lbs\nTo go",
    canvasSize: Dp = 60.dp,
    indicatorValue: Int = 0,
    maxIndicatorValue: Int = 60,
    indicatorColor: Color = MaterialTheme.colors.onSurface.copy(alpha = .1f),
    indicatorStrokeWidth: Float = 20f
) {
    // Integer division truncates, so 25 of 60 gives 2500 / 60 = 41. A maxIndicatorValue of 0
    // throws ArithmeticException, and values above the maximum give more than 100.
    val  percentage = (indicatorValue * 100) / maxIndicatorValue
    // 3.6 degrees of arc per percent
    val sweepAngle : Float = (percentage*3.6).toFloat()
    Row(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(start = 15.dp, top = 10.dp, end = 6.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = title,
            modifier = Modifier.padding(end = 10.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )

        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(start = 10.dp)
                .size(canvasSize)
                .drawBehind {
                    // Order matters: the full background ring is drawn first so the progress arc
                    // paints over it. Both arcs fill the canvasSize box, and the stroke width is
                    // in pixels, not dp.
                    backgroundIndicator(indicatorColor, indicatorStrokeWidth)
                    foregroundIndicator(sweepAngle, C_FF5151, indicatorStrokeWidth)          }
        ){
            Text(
                text = "$percentage%",
                fontSize= 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
        }

    }
}
fun DrawScope.backgroundIndicator(
    indicatorColor: Color,
    indicatorStrokeWidth: Float
) {
    // The 360-degree sweep draws a complete circle as the track, whatever the progress.
    drawArc(
        color = indicatorColor,
        startAngle = 0f,
        sweepAngle = 360f,
        useCenter = false,
        style = Stroke(width = indicatorStrokeWidth, cap = StrokeCap.Round)
    )
}


fun DrawScope.foregroundIndicator(
    sweepAngle: Float,
    indicatorColor: Color,
    indicatorStrokeWidth: Float
) {
    // The arc starts at 0 degrees, the three o'clock position, and runs clockwise. At 41 percent
    // it sweeps 147.6 degrees, and the round cap extends each end slightly.
    drawArc(
        color = indicatorColor,
        startAngle = 0f,
        sweepAngle = sweepAngle,
        useCenter = false,
        style = Stroke(width = indicatorStrokeWidth, cap = StrokeCap.Round)
    )
}

/**
 * Shows two default cards splitting one row, each at 0 of 60, so 0%.
 */
@Preview (showBackground = true)
@Composable
fun ProgressRingCardPreview() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 15.dp, end = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        ProgressRingCard()
        ProgressRingCard()
    }
}
