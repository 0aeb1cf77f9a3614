/*
 * Holds two fixed composable lambdas for the goal weight input: a light gray placeholder for the
 * empty field and an error message for use inside an animated visibility block. Each is created
 * once with the object, so callers share the same instances, and each reads its string and font
 * from resources when composed.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * Shared composable lambdas of the goal weight onboarding screen.
 */
object ComposableSingletonsGoalWeightScreen {

    /** Placeholder shown in the empty goal weight field. */
    internal val placeholder: @Composable () -> Unit = @Composable {
        // The 22 dp start padding shrinks the area the text is centered in, so on a 300 dp wide
        // field the placeholder centers at 161 dp instead of 150 dp.
        Text(
            text = stringResource(id = R.string._0),
            modifier = Modifier
                .fillMaxWidth().padding(start = 22.dp),
            color = Color.LightGray,
            fontSize = 40.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.roboto_light)),
            textAlign = TextAlign.Center
        )
    }

    /** Error text when the goal weight is not below the current weight. */
    internal val errorText: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // The text is not stretched to full width, so TextAlign.Center only shows once the message
        // wraps; the scope receiver is never used.
        Text(
            text = stringResource(id = R.string.goal_weight_should_be_less_than_current_weight),
            color = C_FF5151,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_light)),
            textAlign = TextAlign.Center
        )
    }
}
