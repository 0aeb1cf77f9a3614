/*
 * Sets the shared sheet-content selector to "PT", then shows the modal web sheet from a launched
 * coroutine, since show() suspends.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class OpenPtSheetAction(
  private val coroutineScope: CoroutineScope,
  private val bottomScreenState: MutableState<String>,
  private val webBottomSheetState: ModalBottomSheetState,
) : () -> Unit {
  public override fun invoke() {
    // This is written before show() is launched, so the selector already reads "PT" when the sheet
    // appears.
    bottomScreenState.value = "PT"
    coroutineScope.launch {
      webBottomSheetState.show()
    }
  }
}
