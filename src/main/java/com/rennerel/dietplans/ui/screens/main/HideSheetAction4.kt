/*
 * Zero-argument callback that hides the modal bottom sheet; because hide() suspends, it is called
 * from a coroutine launched on the supplied scope.
 */
package com.rennerel.dietplans.ui.screens.main

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetAction4(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }
}
