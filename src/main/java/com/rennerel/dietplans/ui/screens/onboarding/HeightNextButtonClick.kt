/*
 * Click handler for the next button: it starts the view's hide transition, closes the soft
 * keyboard and records an analytics event.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.rennerel.dietplans.util.EventsHelper

class HeightNextButtonClick(
    val isViewVisible: MutableTransitionState<Boolean>,
    val keyboardController: SoftwareKeyboardController?,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        isViewVisible.targetState = false
        // When no controller is given, the keyboard step is skipped.
        keyboardController?.hide()
        EventsHelper.analytics(context, "OB3_next")
    }

}
