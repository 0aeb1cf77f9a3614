/*
 * Shared Compose building blocks: two rounded buttons without a ripple, a looping Lottie loading
 * dialog, a spacing composition local, and a click modifier that adds haptic feedback and
 * throttles repeat taps. BasicButtonRatingReview clicks through noRippleClickable, so it gets the
 * throttle and vibration, while BasicButton uses plain clickable and has neither.
 */
package com.rennerel.dietplans.ui.screens.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151
import kotlinx.coroutines.delay

@Composable
fun BasicButton(
    enabled: Boolean = true,
    title: String,
    titleColor: Color,
    background: Color,
    titleFont: Int = R.font.gotham_bold,
    onClick: () -> Unit
) {

    // The first padding sits outside the clip, so it acts as a margin. The vertical padding after
    // background makes the coloured area taller. When disabled, the background is drawn at half
    // alpha and clicks are ignored.
    Box (
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 12.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(if (enabled) background else background.copy(alpha = 0.5f))
            .padding(vertical = 19.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled
            ) { onClick() }
    ){
        Text(
            text = title,
            color = titleColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(titleFont)),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun BasicButtonRatingReview(
    title: String = "",
    titleColor: Color = Color.White,
    background: Color = C_FF5151,
    titleFont: Int = R.font.gotham_bold,
    onClick: () -> Unit = {
    }
) {

    // The box has no padding of its own, so its size comes from the 70dp by 14dp padding on the
    // Text.
    Box (
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .noRippleClickable { onClick() }
    ){
        Text(
            text = title,
            color = titleColor,
            fontSize = 15.sp,
            modifier = Modifier.padding(horizontal = 70.dp, vertical = 14.dp),
            fontFamily = FontFamily(Font(titleFont)),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun Loader() {

    // The composition is null until the raw resource loads, so the dialog is briefly empty.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader))

    // The empty dismiss handler means a back press or an outside tap will not close the dialog.
    // Callers hide it only by removing Loader from composition.
    Dialog(onDismissRequest = { }) {

        LottieAnimation(
            composition = composition,
            modifier = Modifier,
            iterations = LottieConstants.IterateForever
        )
    }
}

/**
 * Readers get a default Dimensions() instance unless an ancestor provides another.
 */
val LocalSpacing = compositionLocalOf { Dimensions() }

/**
 * composed gives each modified element its own remembered state and effect, so separate elements
 * do not share a cooldown.
 */
fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {

    val hapticFeedback = LocalHapticFeedback.current

    var clickEnabled by remember { mutableStateOf(true) }
    // Clicks are blocked after each click and re-enabled after a short delay
    LaunchedEffect(clickEnabled) {
        // This effect reruns each time clickEnabled changes. While it is true nothing is pending,
        // so no timer runs until a click clears it.
        if (clickEnabled) return@LaunchedEffect
        delay(100)
        clickEnabled = true
    }

    this.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = if (enabled) clickEnabled else enabled
    ) {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        // The flag is cleared before onClick runs, so the cooldown starts even if onClick throws.
        clickEnabled = false
        onClick()
    }

}
