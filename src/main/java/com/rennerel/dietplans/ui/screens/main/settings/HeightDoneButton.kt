/*
 * Draws a white-on-red done button whose click hides the view tracked by the shared transition
 * state, then logs a settings analytics event.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper

@Composable
fun AnimatedVisibilityScope.HeightDoneButton(isViewVisible: MutableTransitionState<Boolean>, context: Context) {
    BasicButton(
            title = stringResource(id = R.string.done),
            titleColor = Color.White,
            background = C_FF5151,
    ) {
        // Setting targetState rather than currentState lets a transition observing this state
        // animate toward hidden instead of jumping there.
        isViewVisible.targetState = false
        EventsHelper.analytics(context, "Settings_Height_done")
    }
}
