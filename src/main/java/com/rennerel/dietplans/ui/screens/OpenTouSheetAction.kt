/*
 * Follows the PT flow but sets the selector to "TOU", and also sends an analytics event tagged
 * with the caller-supplied source.
 */
package com.rennerel.dietplans.ui.screens

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.rennerel.dietplans.util.EventsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class OpenTouSheetAction(
  private val coroutineScope: CoroutineScope,
  private val context: Context,
  private val source: String,
  private val bottomScreenState: MutableState<String>,
  private val webBottomSheetState: ModalBottomSheetState,
) : () -> Unit {
  public override fun invoke() {
    bottomScreenState.value = "TOU"
    coroutineScope.launch {
      webBottomSheetState.show()
    }
    // The event is sent as soon as launch returns, without waiting for the sheet; for example,
    // source "Paywall" gives "Pro_Paywall_TOU_tap".
    EventsHelper.analytics(context, "Pro_" + source + "_TOU_tap")
  }
}
