/*
 * Restores purchases by opening a new billing connection and, once setup reports success, running
 * verifyPurchaseUpdate against that client in the given coroutine scope. The analytics tap event
 * is sent right away, whether or not the connection succeeds.
 */
package com.rennerel.dietplans.ui.screens

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class RestorePurchasesAction(
  private val context: Context,
  private val source: String,
  private val coroutineScope: CoroutineScope,
  private val dataStoreViewModel: DataStoreViewModel,
) : () -> Unit {
  public override fun invoke() {
    val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, listPurchases ->
      if (billingResult.responseCode == 0 && listPurchases != null) {
        for (purchase in listPurchases) {
          // do nothing
        }
      } else {
        billingResult.responseCode
      }
    }
    // Each invoke builds and connects its own client, which is later passed to
    // verifyPurchaseUpdate.
    val billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
        .enablePendingPurchases().build()
    // Once connected, existing purchases are re-verified.
    billingClient.startConnection(object: BillingClientStateListener {
      // This runs asynchronously after invoke has returned; response code 0 is
      // BillingResponseCode.OK, and only that code leads to verification.
      public override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode ==  0) {
          Log.d("PurchaseResult","Bill success")
          coroutineScope.launch {
            verifyPurchaseUpdate(billingClient, dataStoreViewModel)
          }
        } else {
          Log.d("PurchaseResult","Bill fail")
        }
      }

      // Only logs the disconnect; no reconnect is attempted here.
      public override fun onBillingServiceDisconnected() {
        Log.d("PurchaseResult","Billing Disconnected")
      }
    })
    // For example, source "Settings" sends "Pro_Settings_Restore_tap".
    EventsHelper.analytics(context, "Pro_" + source + "_Restore_tap")
  }
}
