/*
 * Waits five seconds, then makes the close button visible by setting the shared flag.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend private fun premiumScreenCloseButtonDelay(isCloseButtonVisible: MutableState<Boolean>)
{
    delay(5000)
    isCloseButtonVisible.value=true
}
