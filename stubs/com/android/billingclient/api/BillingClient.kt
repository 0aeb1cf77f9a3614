// Stand-in for Google Play Billing: a local store that answers unpaid, pricing the products of billing_catalogue.json.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.text.NumberFormat
import java.util.Currency
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

/** Answers on the main looper. Open, and its listener public, so that tests can stand in for a paying user. */
open class BillingClient(val listener: PurchasesUpdatedListener) {

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    /**
     * Setup always succeeds on the next main-looper turn, and onBillingServiceDisconnected is
     * never called, whereas the library can fail setup or disconnect.
     */
    open fun startConnection(stateListener: BillingClientStateListener) =
        post { stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }

    open fun queryProductDetailsAsync(params: QueryProductDetailsParams, detailsListener: ProductDetailsResponseListener) {
        val found = params.productList.mapNotNull { p -> catalogue.firstOrNull { it.productId == p.productId && it.productType == p.productType } }
        post { detailsListener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    /** The payment sheet opens, and the user leaves it unpaid. */
    open fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    open fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) =
        post { ackListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }

    /** Nothing has ever been bought in this store. */
    open fun queryPurchasesAsync(params: QueryPurchasesParams, purchasesListener: PurchasesResponseListener) =
        post { purchasesListener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), emptyList()) }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing here; in the library it enables pending purchases for the client.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)

        private val catalogue: List<ProductDetails> by lazy {
            val text = BillingClient::class.java.getResourceAsStream("billing_catalogue.json")!!.bufferedReader().use { it.readText() }
            val products = JSONObject(text).getJSONArray("products")
            (0 until products.length()).map { i ->
                val p = products.getJSONObject(i)
                val id = p.getString("productId")
                val plans = p.optJSONArray("basePlans")
                if (plans == null) {
                    ProductDetails(id, ProductType.INAPP,
                        ProductDetails.OneTimePurchaseOfferDetails(price(p.getLong("priceMicros"), p.getString("currency"))), null)
                } else {
                    ProductDetails(id, ProductType.SUBS, null, (0 until plans.length()).map { j ->
                        val plan = plans.getJSONObject(j)
                        val micros = plan.getLong("priceMicros")
                        val currency = plan.getString("currency")
                        ProductDetails.SubscriptionOfferDetails(plan.getString("basePlanId"), id + ":" + plan.getString("basePlanId"),
                            ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price(micros, currency), micros, currency))))
                    })
                }
            }
        }

        private fun price(micros: Long, currency: String): String =
            NumberFormat.getCurrencyInstance().apply { this.currency = Currency.getInstance(currency) }.format(micros / 1_000_000.0)
    }
}

class BillingResult(val responseCode: Int)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    suspendCoroutine { continuation ->
        queryPurchasesAsync(params) { result, purchases -> continuation.resume(PurchasesResult(result, purchases)) }
    }

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
