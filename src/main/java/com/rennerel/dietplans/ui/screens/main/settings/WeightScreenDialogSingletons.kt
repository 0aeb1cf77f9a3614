/*
 * Provides the fixed Compose text of the weight dialog: a close label and a validation message
 * with an AnimatedVisibilityScope receiver, ready to pass to AnimatedVisibility as content, and a
 * large light-gray zero placeholder with no receiver.
 */
package com.rennerel.dietplans.ui.screens.main.settings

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
 * Without a width modifier the label is only as wide as its text, so TextAlign.End matters only
 * when the parent adds width.
 */
val weightCloseButton: @Composable AnimatedVisibilityScope.() -> Unit = {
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
 * Modifier order matters: fillMaxWidth claims the full parent width first, then padding removes
 * 22.dp on the start side, so TextAlign.Center centers the zero in what remains, putting it 11.dp
 * toward the end side from the full-width center.
 */
val weightZeroPadded: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string._0),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 22.dp),
        color = Color.LightGray,
        fontSize = 40.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.roboto_light)),
        textAlign = TextAlign.Center
    )
}



/**
 * Uses the same R.string.please_enter_a_valid_weight resource as the goal-weight dialog's message.
 */
val weightErrorText: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.please_enter_a_valid_weight),
        color = C_FF5151,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.gotham_light))
    )
}
