/*
 * Builds the content of an animated Next button: a press starts the view's hide animation,
 * dismisses the software keyboard and logs an analytics event. A class exposes this content as a
 * property, using a string resource for the title and the event name OB5_next. A top-level
 * function builds the same content with positional arguments, literal text, an explicit font
 * resource and the event OB4_next. Both return a composable that runs inside an
 * AnimatedVisibilityScope.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import android.content.Context

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource

import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper

private class NextButtonContent(
    private val isViewVisible: MutableTransitionState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context
) {

    // Content of the animated "next" button: hides the view and keyboard, then logs the event
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        BasicButton(
            title = stringResource(R.string.next),
            titleColor = Color.White,
            background = C_FF5151
        ) {
            isViewVisible.targetState = false
            keyboardController?.hide()
            EventsHelper.analytics(context, "OB5_next")
        }
    }
}

internal fun nextButtonContent(
    isViewVisible: MutableTransitionState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    context: Context
): @Composable AnimatedVisibilityScope.() -> Unit = {
    BasicButton(
        true,
        "Next",
        Color.White,
        C_FF5151,
        R.font.gotham_bold,
        {
            // Same steps as the class version, but the event name OB4_next keeps this button's
            // presses apart from OB5_next in analytics.
            isViewVisible.targetState = false
            keyboardController?.hide()
            EventsHelper.analytics(context, "OB4_next")
        }
    )
}
