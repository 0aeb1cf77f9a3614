/*
 * Suspending callback that shows the web bottom sheet; it must run inside a coroutine.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.material.ModalBottomSheetState

public class ShowWebSheetAction(private val webBottomSheetState: ModalBottomSheetState) : suspend
    () -> Unit {
  public override suspend fun invoke(): Unit {
    webBottomSheetState.show()
  }
}
