/*
 * Shared Jetpack Compose building blocks for the onboarding screens: a top bar with back and next
 * actions, a progress bar, title and description texts, an alert line and two rounded action
 * buttons. Each composable is stateless and takes its data and click callbacks from the caller, so
 * the calling screen owns the current step, the validity flag and the navigation. The only state
 * created here is the remembered interaction sources in the top bar.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_424242
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * Layers three children in one full-width Box: the back row aligned start, the step label
 * centered, and the next action aligned end, which appears only while isValid is true.
 */
@Composable
fun OnBoardingTopBar(step: Int, isValid: Boolean, onBackClick: () -> Unit, onNextClick: () -> Unit) {

    Box(modifier = Modifier.fillMaxWidth()) {

        // The source is remembered so it survives recomposition; passing indication = null below
        // removes the pressed ripple from the back row.
        val backInteractionSource = remember { MutableInteractionSource() }
        // This row fills the whole width and is drawn first, so the step label and next action are
        // painted on top of it.
        Row(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterStart)
            .clickable(
                interactionSource = backInteractionSource, indication = null
            ) { onBackClick() }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {

            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back Icon", tint = C_FF5151)

            Text(
                text = stringResource(id = R.string.back),
                color = C_FF5151,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                fontWeight = FontWeight.Bold
            )
        }

        // The number is written straight into the label, so step 3 shows as "Step 3", with no
        // string resource or formatting.
        Text(text = "Step $step",
            modifier = Modifier.align(Alignment.Center),
            color = C_424242,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start)

        // When isValid turns false the next action fades out and then leaves composition, so it
        // can no longer be tapped until isValid is true again.
        AnimatedVisibility(visible = isValid, modifier = Modifier.align(Alignment.CenterEnd), enter = fadeIn(), exit = fadeOut()) {

            // Created inside the animated content, so a new source is made each time the next
            // action re-enters composition.
            val nextInteractionSource = remember { MutableInteractionSource() }
            Row(modifier = Modifier
                .clickable(
                    interactionSource = nextInteractionSource, indication = null
                ) { onNextClick() }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text(
                    text = stringResource(id = R.string.next),
                    color = C_FF5151,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    fontWeight = FontWeight.Bold
                )

                Icon(imageVector = Icons.Default.ArrowForward, contentDescription = "Next Icon", tint = C_FF5151)

            }
        }

    }
}

@Composable
fun OnBoardingProgressBar(progress: Float) {
    // The progress value is a fraction, with 0 drawn empty and 1 drawn full; the padding puts 15
    // dp at both sides and 14 dp on top, with none at the bottom.
    LinearProgressIndicator(progress = progress,
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp, 14.dp, 15.dp), color = C_FF5151)
}

@Composable
fun OnBoardingTitle(title: String) {
    Text(text = title,
        color = C_132529,
        fontSize = 26.sp,
        fontFamily = FontFamily(Font(R.font.gotham_bold)),
        textAlign = TextAlign.Center)
}

@Composable
fun OnBoardingDescription(description: String) {
    // No color is passed, so the text takes the color inherited from the surrounding Material
    // theme.
    Text(text = description,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.gotham_light)),
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center)
}

@Composable
fun OnBoardingAlertDescription(text: String) {
    Text(text = text,
        modifier = Modifier.padding(horizontal = 35.dp, vertical = 10.dp),
        color = C_FF5151,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.gotham_light)),
        textAlign = TextAlign.Center)
}

/**
 * Defaults to a 20 sp label reading the next string; callers can pass another string resource ID
 * and size.
 */
@Composable
fun OnBoardingContinueButton(fontSize: TextUnit = 20.sp, textID: Int = R.string.next, onClick: () -> Unit) {
    // Modifier order matters here: the outer padding is a margin outside the click area, clip
    // comes before background and clickable so both follow the 15 dp rounded corners, and the
    // final vertical padding makes the button taller inside the clickable area.
    Box(contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 12.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(C_FF5151)
            .clickable { onClick() }
            .padding(vertical = 19.dp)) {
        Text(text = stringResource(id = textID), color = Color.White, fontSize = fontSize,
            fontFamily = FontFamily(Font(R.font.gotham_bold)))
    }
}

@Composable
fun OnBoardingSkipButton(textId: Int, bgColor: Color, textColor: Color, onClick: () -> Unit) {
    // Unlike the continue button it does not fill the width; it wraps its text plus 20 dp
    // horizontal padding and keeps only an end and bottom margin, with colors supplied by the
    // caller.
    Box(contentAlignment = Alignment.Center,
        modifier = Modifier
            .padding(end = 15.dp, bottom = 12.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(bgColor)
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 19.dp)) {
        Text(text = stringResource(id = textId), color = textColor, fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)))
    }
}
