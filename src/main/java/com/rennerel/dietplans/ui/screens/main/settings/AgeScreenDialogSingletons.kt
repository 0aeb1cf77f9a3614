/*
 * Holds ready-made Compose text lambdas for the age dialog in settings: a close label, a large
 * light-gray placeholder and a validation message. The close label and message take an
 * AnimatedVisibilityScope receiver, which matches the content parameter of AnimatedVisibility, so
 * a caller can pass them in directly to animate their appearance. The placeholder has no receiver
 * and fits any plain composable slot.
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
 * With no width modifier the Text is only as wide as its label, so TextAlign.End only shifts it
 * when the parent gives it extra room.
 */
val ageCloseButton: @Composable AnimatedVisibilityScope.() -> Unit = {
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
 * fillMaxWidth lets TextAlign.Center center the R.string._30 text across the whole parent width.
 */
val ageThirty: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string._30), modifier = Modifier
            .fillMaxWidth(), color = Color.LightGray, fontSize = 40.sp,
        fontWeight = FontWeight.Normal, fontFamily = FontFamily(Font(R.font.roboto_light)),
        textAlign = TextAlign.Center
    )
}



val ageErrorText: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.please_enter_a_valid_age),
        color = C_FF5151,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.gotham_light))
    )
}
