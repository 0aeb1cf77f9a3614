/*
 * Connects to Google Play Billing, loads the lifetime in-app product and the monthly
 * subscription's base plans, and publishes their prices as flows for the UI. billingSetup must run
 * first, because its connection callback starts both product queries and the subscription query
 * fills monthlyPurchaseDetail, which makePurchase needs. A purchase goes like this: makePurchase
 * sets isPurchaseUpdated and records the chosen plan, purchasesUpdatedListener acts only while
 * that flag is set, and completePurchase saves the premium state, syncs Qonversion, reports
 * revenue and acknowledges. reloadPurchase checks existing in-app purchases and toggles the buy
 * and consume flags.
 */
package com.rennerel.dietplans.util

import android.app.Activity
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.qonversion.android.sdk.Qonversion
import androidx.lifecycle.viewModelScope
import com.rennerel.dietplans.ui.screens.PlanPurchaseAction
import com.rennerel.dietplans.ui.screens.RestorePurchasesAction
import java.util.Currency
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Implements AcknowledgePurchaseResponseListener so it can pass itself as the callback for
 * acknowledgePurchase in completePurchase.
 */
class PurchaseHelper @Inject constructor(val activity: Activity, val dataStoreViewModel: DataStoreViewModel): AcknowledgePurchaseResponseListener {

    /**
     * Assigned only in billingSetup, so calling queryProduct, makePurchase or reloadPurchase
     * before billingSetup throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    private var productDetailsLifetime: ProductDetails? = null
    private lateinit var purchase: Purchase
    lateinit var yearlyPurchaseDetail: ProductDetails

    private val _priceLifetime = MutableStateFlow("")
    val priceLifetime = _priceLifetime.asStateFlow()

    private val _buyEnabled = MutableStateFlow(false)
    val buyEnabled = _buyEnabled.asStateFlow()

    private val _consumeEnabled = MutableStateFlow(false)
    val consumeEnabled = _consumeEnabled.asStateFlow()

    private val _statusText = MutableStateFlow("Initializing...")
    val statusText = _statusText.asStateFlow()


    /**
     * Holds the single SUBS product, which carries both the monthly1 and yearly1 base plans;
     * makePurchase picks the plan through the offer token, not through a separate product.
     */
    private lateinit var monthlyPurchaseDetail: ProductDetails
    /**
     * Holds the price in whole currency units, not micros: priceAmountMicros is divided by
     * 1,000,000, so 4990000 becomes 4.99.
     */
    var monthlyPriceMicro = MutableStateFlow(0.0)
    var monthlyPriceState = MutableStateFlow("")
    val monthlyPrice:StateFlow<String> = monthlyPriceState.asStateFlow()
    /**
     * Filled by percentValue with text such as "51 % off".
     */
    var monthlyPricePerYearRatioState = MutableStateFlow("")
    val monthlyPricePerYearRatio:StateFlow<String> = monthlyPricePerYearRatioState.asStateFlow()
    private var yearlyPriceState = MutableStateFlow("")
    val yearlyPrice:StateFlow<String> = yearlyPriceState.asStateFlow()
    private var monthlyPricePerYearState = MutableStateFlow("")
    val monthlyPricePerYear:StateFlow<String> = monthlyPricePerYearState.asStateFlow()
    /**
     * The yearly price divided by 12 and floored to two decimals, in currency units; percentValue
     * compares it with monthlyPriceMicro.
     */
    private var monthlyPricePerYearMicro = MutableStateFlow(0.0)

    /**
     * ISO currency code of whichever matched base plan came last in the offer list; makePurchase
     * copies it into localCountryCode for revenue reporting.
     */
    private val currencyCode = mutableStateOf("")
    val monthlyOfferToken = mutableStateOf("")
    val yearlyOfferToken = mutableStateOf("")
    /**
     * True from the launch of a billing flow until the next purchase update. It blocks a second
     * launch, and the listener ignores updates that arrive while it is false.
     */
    private val isPurchaseUpdated = mutableStateOf(false)


    private val selectedPremium = mutableStateOf("")
    private val selectedPrice = mutableStateOf("")
    private val localCountryCode = mutableStateOf("")

    /** The subscription product's details, once the store has answered the SUBS query. */
    val productDetailsList = mutableListOf<ProductDetails>()


    // ------------------------------- BILLING CLIENT SET-UP---------------------------------
    fun billingSetup() {
        // The listener is fixed at build time, so every purchase result from a billing flow
        // arrives in purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        // Connection is asynchronous; product queries start only in onBillingSetupFinished,
        // because they need a connected client.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d("monthlyTAG", "billingResult: ${billingResult.responseCode}")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    _statusText.value = "Billing Client Connected"
                    queryProduct("com.rennerel.dietplans.lifetime")
                    monthlyPurchaseProduct()
                }else {
                    _statusText.value = "Billing Client Connection Failure"
                }
            }

            // Only updates the status text; billingClient keeps the disconnected instance.
            override fun onBillingServiceDisconnected() {
                _statusText.value = "Billing Client Connection Lost"
            }
        })
    }

    // ---------------------------- PRODUCT DETAILS ------------------------------------
    fun queryProduct(productId: String) {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()

        // Only the first returned product is used. The !! throws if the product has no one-time
        // offer, which INAPP products normally have.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                productDetailsLifetime = productDetailsList[0]
                _priceLifetime.value = productDetailsList[0].oneTimePurchaseOfferDetails!!.formattedPrice
            }else {
                _buyEnabled.value = false
            }
        }
    }


    // ------------------ GET MONTHLY SUBSCRIPTION PRODUCT DETAILS-----------------------
    private fun monthlyPurchaseProduct(){
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("monthly_dietplan")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            Log.d("monthlyTAG", "monthlyPurchaseProduct:")
            // An empty list leaves every price flow at its initial empty or 0.0 value.
            if(productDetailsList.isNotEmpty()){
                val productDetails = productDetailsList.first()
                // Replaced rather than appended, so a repeated query does not duplicate entries.
                this.productDetailsList.clear()
                this.productDetailsList.addAll(productDetailsList)
                monthlyPurchaseDetail = productDetails
                if (!monthlyPurchaseDetail.subscriptionOfferDetails.isNullOrEmpty()){
                    Log.d("monthlyTAG", "subscriptionOfferDetails: ${monthlyPurchaseDetail.subscriptionOfferDetails}")
                    val lastIndex = monthlyPurchaseDetail.subscriptionOfferDetails!!.size
                    Log.d("monthlyTAG", "size: ${lastIndex}")
                    monthlyPurchaseDetail.subscriptionOfferDetails!!.forEach {
                        Log.d("monthlyTAG", "monthlyPurchaseProduct: ${it.basePlanId}")
                        // Each base plan's first pricing phase supplies its price; offer tokens
                        // are kept so the UI can pass the right one to makePurchase.
                        if (it.basePlanId == "monthly1"){
                            monthlyPriceState.value = it.pricingPhases.pricingPhaseList.first().formattedPrice
                            monthlyPriceMicro.value = it.pricingPhases.pricingPhaseList.first().priceAmountMicros/1000000.0
                            currencyCode.value = it.pricingPhases.pricingPhaseList.first().priceCurrencyCode
                            monthlyOfferToken.value = it.offerToken
                        }
                        if (it.basePlanId == "yearly1"){
                            yearlyPriceState.value  = it.pricingPhases.pricingPhaseList.first().formattedPrice
                            // Example: a yearly price of 29990000 micros gives 29.99 / 12 =
                            // 2.499…, then floor(249.9…)/100 = 2.49, shown as "$ 2.49" for USD
                            // when the locale uses that symbol.
                            val monthlyPerYear = (it.pricingPhases.pricingPhaseList.first().priceAmountMicros/1000000.0) / 12
                            monthlyPricePerYearState.value = Currency.getInstance(it.pricingPhases.pricingPhaseList.first().priceCurrencyCode).symbol + " " + ((kotlin.math.floor(monthlyPerYear * 100)/100)).toString()
                            currencyCode.value = it.pricingPhases.pricingPhaseList.first().priceCurrencyCode
                            monthlyPricePerYearMicro.value = ((kotlin.math.floor(monthlyPerYear * 100)/100))
                            yearlyOfferToken.value = it.offerToken
                        }
                    }
                    // Runs after the loop so both the monthly value and the per-month yearly value
                    // have been set first.
                    percentValue()
                }
            }
        }

    }

    private fun percentValue(){
        // Both must be non-zero: this avoids dividing by zero and skips the ratio when either base
        // plan was not found.
        if (monthlyPriceMicro.value != 0.0 && monthlyPricePerYearMicro.value != 0.0){
            // Example: monthly 4.99 and yearly per month 2.49 give 249 / 4.99 = 49.9, truncated to
            // 49 by toInt, so the text is "51 % off".
            val percentVal = ((monthlyPricePerYearMicro.value * 100)/monthlyPriceMicro.value).toInt()
            monthlyPricePerYearRatioState.value = (100 - percentVal).toString() + " % off"
        }
    }

    // -------------------------- MAKE PURCHASE --------------------------------
    fun makePurchase(selectedPremiumTag: String, selectedPriceTag: String, offerToken: String) {
        try {
            // A second call made while a flow is in progress does nothing; the flag is cleared
            // only by purchasesUpdatedListener.
            if (!isPurchaseUpdated.value){
                Log.d("monthlyTAG", "makePurchase selectedPremiumTag : ${selectedPremiumTag}")
                Log.d("monthlyTAG", "makePurchase selectedPriceTag : ${selectedPriceTag}")
                Log.d("monthlyTAG", "makePurchase offerToken : ${offerToken}")
                isPurchaseUpdated.value = true
                selectedPremium.value = selectedPremiumTag
                selectedPrice.value = selectedPriceTag
                // The currency is captured at launch so that the revenue report in
                // completePurchase uses the same currency.
                localCountryCode.value = currencyCode.value

                // One product with an offer token: passing monthlyOfferToken or yearlyOfferToken
                // decides which base plan is bought.
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(monthlyPurchaseDetail)
                        .setOfferToken(offerToken)
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                // The returned BillingResult is ignored; the outcome arrives later in
                // purchasesUpdatedListener.
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        } catch (e: Exception) {
            // Any exception, such as monthlyPurchaseDetail not yet being assigned, is only logged.
            Log.d("monthlyTAG", "makePurchase error: ${e.message}")
        }
    }

    /** Buys the plan chosen on the premium screen (PurchaseHelper.selectedPlan) at its price. */
    fun makePurchase() = PlanPurchaseAction(
        mutableStateOf(selectedPlan), mutableStateOf(this), mutableStateOf(monthlyPrice.value), mutableStateOf(yearlyPrice.value)
    ).invoke()

    /** Looks up the store's existing purchases on a new connection and stores the premium state. */
    fun restorePurchase() =
        RestorePurchasesAction(activity, "Premium", dataStoreViewModel.viewModelScope, dataStoreViewModel).invoke()

    // ----------------------------- CONSUME OR COMPLETE PURCHASES -----------------------------
    private fun completePurchase(item: Purchase) {
        // Kept in the shared purchase field, which purchasesListener also writes.
        purchase = item

        // Only PURCHASED grants premium; any other state, such as PENDING, goes to the else branch
        // and saves false.
        if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
            _buyEnabled.value = false
            _consumeEnabled.value = true
            _statusText.value = "Purchase Completed"
            dataStoreViewModel.savePremiumMember(true)
            Qonversion.sharedInstance.syncPurchases()
            // The plan recorded at launch picks the revenue event name; any value other than
            // "MONTHLY" or "YEARLY" reports nothing.
            when(selectedPremium.value){
                "MONTHLY" -> {
                    Utils().singularCustomRevenueTag(activity,"monthly_purchase",selectedPrice.value,purchase, localCountryCode.value)
                }
                "YEARLY" -> {
                    Utils().singularCustomRevenueTag(activity,"yearly_purchase",selectedPrice.value,purchase, localCountryCode.value)
                }
            }

            // Acknowledges only purchases not already acknowledged; the result goes to
            // onAcknowledgePurchaseResponse.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                val acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener =
                    this
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams.build(),
                    acknowledgePurchaseResponseListener
                )
            }
        } else {
            dataStoreViewModel.savePremiumMember(false)
        }
    }


    // ---------------------------- NOTIFIER FOR PURCHASES ----------------------------------
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (isPurchaseUpdated.value) {
            // Cleared before the result is checked, so success, cancel and error all allow
            // makePurchase to launch again.
            isPurchaseUpdated.value = false
            // purchases can be null even with an OK result, so both conditions are required before
            // completing purchases.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null
            ) {
                for (purchase in purchases) {
                    completePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A cancel leaves the stored premium state unchanged, unlike the error branch
                // below.
                _statusText.value = "Purchase Canceled"
            } else {
                // Any other response code stores non-premium.
                _statusText.value = "Purchase Error"
                dataStoreViewModel.savePremiumMember(false)
            }
        }
    }


    // ---------------------------- QUERY EXISTING PURCHASES ------------------------------------
    fun reloadPurchase() {
        // Queries only INAPP purchases; the results go to purchasesListener.
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
        billingClient.queryPurchasesAsync(
            queryPurchasesParams.build(),
            purchasesListener
        )
    }

    /**
     * The acknowledgement result is received here but not inspected.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {}

    /**
     * Keeps only the first purchase found. Buying is enabled only when the list is empty.
     */
    private val purchasesListener =
        PurchasesResponseListener { billingResult, purchases ->
            if (purchases.isNotEmpty()) {
                purchase = purchases.first()
                _buyEnabled.value = false
                _consumeEnabled.value = true
                _statusText.value = "Previous Purchase Found"
            } else {
                _buyEnabled.value = true
                _consumeEnabled.value = false
            }
        }

    /**
     * Lives in the companion object, so one value is shared by every PurchaseHelper and is read by
     * the no-argument makePurchase.
     */
    companion object {
        /** The plan chosen on the premium screen: "MONTHLY" or "YEARLY". */
        var selectedPlan: String = ""
    }
}
