/*
 * Bundles the Compose text of the height dialog: a close label, three large light-gray zero
 * placeholders and two validation messages. Lambdas with an AnimatedVisibilityScope receiver can
 * be handed directly to AnimatedVisibility as content, while the zeros take no receiver. The two
 * identical End zeros and the two identical error messages are separate values, so each can fill
 * its own slot and be changed without touching the other.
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

val heightCloseButton: @Composable AnimatedVisibilityScope.() -> Unit = {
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
 * Filling the parent width lets TextAlign.End right-align the zero within whatever width the
 * parent allots.
 */
val heightZeroEnd: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string._0),
        modifier = Modifier.fillMaxWidth(),
        color = Color.LightGray,
        fontSize = 40.sp,
        fontWeight = FontWeight.Normal, fontFamily = FontFamily(Font(R.font.roboto_light)),
        textAlign = TextAlign.End
    )
}


/**
 * Same content as heightZeroEnd; editing one leaves the other unchanged.
 */
val heightZeroEndSecond: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string._0),
        modifier = Modifier.fillMaxWidth(),
        color = Color.LightGray,
        fontSize = 40.sp,
        fontWeight = FontWeight.Normal, fontFamily = FontFamily(Font(R.font.roboto_light)),
        textAlign = TextAlign.End
    )
}


/**
 * Differs from the two End zeros only in TextAlign.Center, which centers the zero across the full
 * width.
 */
val heightZeroCenter: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string._0),
        modifier = Modifier.fillMaxWidth(),
        color = Color.LightGray,
        fontSize = 40.sp,
        fontWeight = FontWeight.Normal, fontFamily = FontFamily(Font(R.font.roboto_light)),
        textAlign = TextAlign.Center
    )
}



/**
 * No fontWeight is given, so the weight comes from the surrounding text style, unlike the bold
 * close label.
 */
val heightErrorFirst: @Composable AnimatedVisibilityScope.() -> Unit = {

    Text(
        text = stringResource(R.string.please_enter_a_valid_height),
        color = C_FF5151,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.gotham_light))
    )
}


/**
 * Same text and styling as heightErrorFirst, kept as its own value.
 */
val heightErrorSecond: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.please_enter_a_valid_height),
        color = C_FF5151,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.gotham_light))
    )
}
