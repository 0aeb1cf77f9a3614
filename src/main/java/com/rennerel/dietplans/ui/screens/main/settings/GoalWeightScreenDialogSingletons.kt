/*
 * Supplies the fixed Compose text of the goal-weight dialog: a close label and a validation
 * message with an AnimatedVisibilityScope receiver, so they can be passed straight to
 * AnimatedVisibility as content, plus a large light-gray zero with no receiver for a plain
 * composable slot.
 */
package com.rennerel.dietplans.ui.screens.main.settings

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
 * The Text has no width modifier, so TextAlign.End only has an effect if the parent makes the
 * label wider than its content.
 */
val goalWeightCloseButton: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.close),
        color = C_FF5151,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.gotham_book)),
        textAlign = TextAlign.End
    )
}


/**
 * The zero here is a literal rather than a string resource, so it is not resolved per locale;
 * fillMaxWidth lets TextAlign.End push it to the right edge of the parent.
 */
val goalWeightZero: @Composable () -> Unit = {
    Text(
        text = "0", modifier = Modifier
            .fillMaxWidth(), color = Color.LightGray, fontSize = 40.sp,
        fontWeight = FontWeight.Normal, fontFamily = FontFamily(Font(R.font.roboto_light)),
        textAlign = TextAlign.End
    )
}


val goalWeightErrorText: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.please_enter_a_valid_weight),
        color = C_FF5151,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.gotham_light))
    )
}
