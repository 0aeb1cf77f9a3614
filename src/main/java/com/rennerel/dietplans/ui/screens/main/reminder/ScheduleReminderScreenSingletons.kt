/*
 * Provides the placeholder shown in the reminder title field: a full-width, start-aligned line of
 * grey 18 sp text.
 */
package com.rennerel.dietplans.ui.screens.main.reminder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R

/**
 * A top-level val, so one lambda instance is shared; stringResource still runs each time it
 * composes, so the text follows the current locale.
 */
val reminderTitlePlaceholder: @Composable () -> Unit = {
    Text(
        modifier =
            Modifier
                .fillMaxWidth(),
        text = stringResource(R.string.type_here),
        color = Color(0xFF8A8A8F),
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
    )
}
