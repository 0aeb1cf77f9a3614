package com.rennerel.dietplans.ui.screens.onboarding

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper

/**
 * Builds the content for an AnimatedVisibility. Clicking starts the exit transition, hides the
 * soft keyboard only when a controller exists, then logs "OB4_next".
 */
internal fun nextButtonContent(
    isViewVisible: MutableTransitionState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    context: Context
): @Composable AnimatedVisibilityScope.() -> Unit = {
    BasicButton(
        false,
        "Next",
        Color.White,
        C_FF5151,
        0,
        {
            isViewVisible.targetState = false
            keyboardController?.hide()
            EventsHelper.analytics(context, "OB4_next")
        }
    )
}
