/*
 * Draws a full-width, rounded, pink-tinted button row for a lazy list that, when tapped, navigates
 * to the log book destination through the lambda built by logBookClick.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * Modifier order matters here: clip comes before border and background so both follow the 10dp
 * rounded corners, the vertical padding sits inside the tinted area, and clickable comes last so
 * only the region inside that padding reacts to taps; indication null removes the press ripple,
 * and the remembered interaction source survives recomposition.
 */
@Composable
internal fun LazyItemScope.LogBookButtonItem(navController: NavHostController) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 18.dp)
        .clip(RoundedCornerShape(10.dp))
        .border(0.5.dp, C_FF5151, RoundedCornerShape(10.dp))
        .background(color = Color(0xFFFFEEEE))
        .padding(vertical = 15.dp)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = logBookClick(navController)
        ),
    contentAlignment = Alignment.BottomCenter
) {
    // The label text comes from string resources, and the bold look comes from the font file
    // itself, since the weight is left Normal.
    Text(
        text = stringResource(R.string.show_log_book),
        color = C_132529,
        fontFamily = FontFamily(Font(R.font.gotham_bold)),
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp
    )
}
