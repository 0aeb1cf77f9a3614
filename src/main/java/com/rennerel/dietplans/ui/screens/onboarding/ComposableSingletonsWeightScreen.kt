/*
 * Holds three fixed composable lambdas for the weight input: a light gray placeholder for the
 * empty field, a unit label and an error message. The label takes an AnimatedContentScope receiver
 * and a String, so it can serve directly as AnimatedContent content and shows whatever string it
 * is handed, with no resource lookup. The error message takes an AnimatedVisibilityScope receiver
 * for animated visibility content. Each lambda is created once with the object, so callers share
 * the same instances.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentScope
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
 * Shared composable lambdas of the weight onboarding screen.
 */
object ComposableSingletonsWeightScreen {

    /** Placeholder shown in the empty weight field. */
    internal val placeholder: @Composable () -> Unit = @Composable {
        // Same layout as the goal weight placeholder: the 22 dp start padding moves the centered
        // text 11 dp toward the end from the field's middle.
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

    /** Animated weight unit label. */
    internal val unitLabel: @Composable (AnimatedContentScope.(String) -> Unit) =
        @Composable { weightStr ->
            Text(
                text = weightStr,
                modifier = Modifier.padding(top = 40.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font( R.font.gotham_book)),
                textAlign = TextAlign.Start
            )
        }

    /** Error text shown for an invalid weight. */
    internal val errorText: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // Unlike the goal weight error, no alignment is given, so the message lines up at the
        // start of its own width; the scope receiver is never used.
        Text(
            text = stringResource(id = R.string.please_enter_a_valid_weight),
            color = C_FF5151,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_light))
        )
    }
}
