/*
 * Returns AnimatedContent content that draws a fixed 80 by 40 dp box, tinted with C_FF5151 at 20%
 * alpha when the target state equals unit and left transparent otherwise.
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

// Highlights the box whose target state matches the given unit.
internal fun HeightTargetBox(unit: String): @Composable AnimatedContentScope.(String) -> Unit = { targetState ->
    if (targetState == unit) {
        Box(Modifier.size(80.dp, 40.dp).background(C_FF5151.copy(alpha = 0.2f)))
    } else {
        // This box is the same size as the tinted one, so a change of state alters only the colour
        // and never the layout.
        Box(Modifier.size(80.dp, 40.dp).background(Color.Transparent))
    }
}
