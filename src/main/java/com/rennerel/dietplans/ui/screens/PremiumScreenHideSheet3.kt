/*
 * Packages the hiding of a modal bottom sheet as a no-argument callback that needs no suspend
 * context from its caller.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PremiumScreenHideSheet3(val coroutineScope: CoroutineScope, val webBottomSheetState: ModalBottomSheetState) : Function0<Unit> {
    override fun invoke()
    {
        // hide() suspends, so it runs inside a coroutine launched in the stored scope.
        coroutineScope.launch {webBottomSheetState.hide()  }
    }

}
