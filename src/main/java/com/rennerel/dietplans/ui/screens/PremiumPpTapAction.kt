package com.rennerel.dietplans.ui.screens

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.rennerel.dietplans.util.EventsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PremiumPpTapAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val source: String,
    private val bottomScreen: MutableState<String>,
    private val webBottomSheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // The content key is set before showing, so the sheet opens already showing the "PP"
        // screen.
        bottomScreen.value = "PP"
        scope.launch { webBottomSheetState.show() }
        // With source "Home" the logged event is "Pro_Home_PP_tap".
        EventsHelper.analytics(context, "Pro_" + source + "_PP_tap")
    }
}
