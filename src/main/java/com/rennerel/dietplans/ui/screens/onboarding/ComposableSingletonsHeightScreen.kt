/*
 * Holds five fixed composable lambdas for the height input: three light gray placeholders and two
 * error messages that take an AnimatedVisibilityScope receiver so they can be passed as animated
 * visibility content. Each is built once with the object and reads its string and font from
 * resources when composed; none keeps state. The placeholders differ only in alignment, and the
 * two error lambdas render the same text.
 */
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
 * Shared composable lambdas of the height onboarding screen.
 */
object ComposableSingletonsHeightScreen {

    /** End-aligned placeholder for an empty height field. */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // With full width and end alignment, the placeholder sits against the field's end edge,
        // which is the right edge in left-to-right layouts.
        Text(
            text = stringResource(id = R.string._0),
            modifier = Modifier.fillMaxWidth(),
            color = Color.LightGray,
            fontSize = 40.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.roboto_light)),
            textAlign = TextAlign.End
        )
    }

    /** End-aligned placeholder for an empty height field. */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        // Its output matches lambda_1 line for line, so the two stay alike only if edited
        // together.
        Text(
            text = stringResource(id = R.string._0),
            modifier = Modifier
                .fillMaxWidth(),
            color = Color.LightGray,
            fontSize = 40.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.roboto_light)),
            textAlign = TextAlign.End
        )
    }

    /** Centered placeholder for an empty height field. */
    internal val lambda_3: @Composable () -> Unit = @Composable {
        // Same text and style as lambda_1 but centered, so the placeholder sits midway across the
        // field rather than at its end edge.
        Text(
            text = stringResource(id = R.string._0),
            modifier = Modifier
                .fillMaxWidth(),
            color = Color.LightGray,
            fontSize = 40.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.roboto_light)),
            textAlign = TextAlign.Center
        )
    }

    /** Error text for an invalid height. */
    internal val lambda_4: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // No alignment is set, so the message keeps the default start alignment within its own
        // width; the scope receiver goes unused.
        Text(
            text = stringResource(id = R.string.please_enter_a_valid_height),
            color = C_FF5151,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_light))
        )
    }

    /** Error text for an invalid height. */
    internal val lambda_5: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // Same content as lambda_4; either fits where an AnimatedVisibilityScope lambda is
        // expected.
        Text(
            text = stringResource(id = R.string.please_enter_a_valid_height),
            color = C_FF5151,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_light))
        )
    }
}
