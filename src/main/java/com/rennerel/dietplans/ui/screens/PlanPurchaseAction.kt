/*
 * Starts a billing purchase for the selected plan, passing that plan's displayed price and the
 * helper's matching offer token.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.rennerel.dietplans.util.PurchaseHelper

public class PlanPurchaseAction(
  private val selectedPlanState: MutableState<String>,
  private val purchaseHelperState: MutableState<PurchaseHelper>,
  private val monthlyPriceState: State<String>,
  private val yearlyPriceState: State<String>,
) : () -> Unit {
  public override fun invoke() {
    // Any value other than "MONTHLY" or "YEARLY" does nothing; the chosen offer token must already
    // hold a non-null String, or the cast throws.
    when (selectedPlanState.value) {
      "MONTHLY" -> purchaseHelperState.value.makePurchase(
          selectedPlanState.value, monthlyPriceState.value,
          purchaseHelperState.value.monthlyOfferToken.value as String)
      "YEARLY" -> purchaseHelperState.value.makePurchase(
          selectedPlanState.value, yearlyPriceState.value,
          purchaseHelperState.value.yearlyOfferToken.value as String)
    }
  }
}
