/*
 * After a one-second pause, reruns billing setup when either the monthly or the yearly price
 * string is still empty.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.rennerel.dietplans.util.PurchaseHelper
import kotlinx.coroutines.delay

suspend fun premiumScreenPriceRetry(monthlyPrice: State<String>, yearlyPrice: State<String>,purchaseHelper: MutableState<PurchaseHelper>)
{
    delay(1000)
    // One empty price is enough to trigger the retry; if both are non-empty, nothing happens.
    if (monthlyPrice.value.isEmpty() || yearlyPrice.value.isEmpty()) {
        purchaseHelper.value.billingSetup()
    }
}
