package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * Shared composable lambdas of the age onboarding screen.
 */
object ComposableSingletonsAgeScreen {

    /** Placeholder shown in the empty age field. */
    internal val placeholder: @Composable () -> Unit = @Composable {
        // The text fills the full field width and is centered, so the placeholder sits in the
        // middle of the field. It has no start padding, unlike the goal weight and weight
        // placeholders.
        Text(
            text = stringResource(id = R.string._30),
            modifier = Modifier.fillMaxWidth(),
            color = Color.LightGray,
            fontSize = 40.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.roboto_light)),
            textAlign = TextAlign.Center
        )
    }

    /** Error text for an invalid age. */
    internal val errorText: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
        // content, and the body never uses the scope. The C_FF5151 color, 12 sp size and
        // gotham_light font match the other onboarding error texts.
        Text(
            text = stringResource(id = R.string.please_enter_a_valid_age),
            color = C_FF5151,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_light))
        )
    }
}
