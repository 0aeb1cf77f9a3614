/*
 * Draws a padded close icon that, when tapped, hides the bottom sheet through the caller's
 * callback and then logs an analytics event tagged with the given source.
 */
package com.rennerel.dietplans.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.util.EventsHelper

/**
 * As an extension on AnimatedVisibilityScope, this can only be called inside an AnimatedVisibility
 * content block.
 */
@Composable
public fun AnimatedVisibilityScope.PremiumCloseIcon(hideBottomSheet:()->Unit,context:Context,source:String)
{
    Image(
        modifier = Modifier
            .padding(20.dp)
            .clickable {
                hideBottomSheet()
                // The event name is built as "Pro_" + source + "_close", so source "Home" logs
                // "Pro_Home_close".
                EventsHelper.analytics(context,"Pro_" + source + "_close")
            }
        ,
        painter = painterResource(id = R.drawable.close),
        contentDescription = "Close Icon"
    )
}
