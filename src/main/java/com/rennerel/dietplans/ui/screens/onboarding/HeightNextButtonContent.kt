/*
 * Renders the next button as a composable and wires its tap to a HeightNextButtonClick built from
 * the shared visibility state, keyboard controller and context. The class keeps no state of its
 * own; it passes on the state it was given. A tap therefore hides the view, closes the keyboard
 * and logs the event.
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

class HeightNextButtonContent(
    val isViewVisible: MutableTransitionState<Boolean>,
    val keyboardController: SoftwareKeyboardController?,
    val context: Context
) {

    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {

        // A new handler object is built on each recomposition, but every one acts on the same
        // state.
        BasicButton(
            title = stringResource(R.string.next),
            titleColor = Color.White,
            background = C_FF5151,
            onClick = HeightNextButtonClick(isViewVisible, keyboardController, context)
        )

    }

}
