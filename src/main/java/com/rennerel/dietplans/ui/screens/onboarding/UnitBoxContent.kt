/*
 * Draws an 80 by 40 dp box inside animated content. The box is tinted C_FF5151 at 20% alpha when
 * the target value equals this instance's unit, and transparent otherwise. Both branches keep the
 * same size, so a change of target alters only the colour.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.rennerel.dietplans.ui.theme.C_FF5151

internal class UnitBoxContent(private val unit: String) {
    @Composable
    fun AnimatedContentScope.invoke(targetUnit: String) {
        // Exact String equality, so only the box built for the chosen unit is highlighted.
        if (targetUnit == unit) {
            Box(
                modifier = Modifier
                    .size(width = 80.dp, height = 40.dp)
                    .background(C_FF5151.copy(alpha = 0.20f)),
            )
        } else {
            Box(
                modifier = Modifier
                    .size(width = 80.dp, height = 40.dp)
                    .background(Color.Transparent),
            )
        }
    }
}
