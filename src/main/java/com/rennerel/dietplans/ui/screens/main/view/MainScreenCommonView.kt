/*
 * Shared Compose building blocks for the main screens: a bold screen title, a header row with a
 * back arrow and a centred title, and the content of a prompt asking the user to allow exact
 * alarms for notifications. Each composable holds no state of its own and hands every tap to
 * lambdas supplied by the caller, so navigation and permission handling stay with the caller. A
 * preview renders the alarm prompt with no-op callbacks.
 */
package com.rennerel.dietplans.ui.screens.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_808080
import com.rennerel.dietplans.ui.theme.C_F2F2F2
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * Adds only top padding, so the caller's layout decides horizontal placement; the font is loaded
 * from the bundled bold resource.
 */
@Composable
fun ScreenHeader(screenHeader: String) {
    Text(
        text = screenHeader,
        modifier = Modifier.padding(top = 20.dp),
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.gotham_bold))
    )
}

/**
 * A Box overlays its children, so the title is centred across the full padded width rather than in
 * the space left beside the icon.
 */
@Composable
fun HeaderWithBackIcon(title: String, onBackClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth().padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 20.dp)
    ) {
        // The remembered interaction source with a null indication makes the arrow respond to taps
        // without a ripple; the source survives recomposition.
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back Icon",
            modifier = Modifier
                .align(Alignment.TopStart)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onBackClick() }
                )
        )

        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
    }
}

/**
 * Draws only the card content, with no window or scrim around it, so the caller must host it
 * inside a dialog and decide what each button does.
 */
@Composable
fun ScheduleExactAlarmDialog(
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(10.dp)).background(C_F2F2F2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // The spacer and the text's 15dp top padding together set the gap above the message.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            "Allow schedule exact alarm to\nreceive notification",
            modifier = Modifier.padding(top = 15.dp),
            color = Color.Black,
            fontSize = 17.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(15.dp))
        // Clip comes before background so the red fill takes the 10dp rounded corners; the fixed
        // 200dp width keeps both buttons the same size whatever their label.
        Text(
            "Allow",
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp)).background(C_FF5151).width(200.dp).padding(vertical = 15.dp)
                .clickable { onConfirmClick() },
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Built the same way as the confirm button, but with a white fill and grey text so it
        // reads as the secondary choice.
        Text(
            "No",
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp)).background(Color.White).width(200.dp).padding(vertical = 15.dp)
                .clickable { onDismissClick() },
            color = C_808080,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Shows the prompt on a white background with callbacks that do nothing, so taps have no effect in
 * the preview.
 */
@Preview(showBackground = true)
@Composable
fun DialogPreview(modifier: Modifier = Modifier) {
    ScheduleExactAlarmDialog(
        onConfirmClick = {},
        onDismissClick = {}
    )
}
