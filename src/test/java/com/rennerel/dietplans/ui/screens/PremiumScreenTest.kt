/*
 * Exercises PremiumScreen in MainActivity for a user who has not paid, then drives PurchaseHelper
 * directly. The screen must show both plan prices and the yearly discount. Picking a plan, buying
 * and restoring must leave premiumMember false and the close callback unfired. The terms page must
 * open and return, and the close button must fire the callback. A new helper then sets up billing,
 * waits for product details, buys the yearly plan and hands the client's listener a purchased
 * result, after which premiumMember turns true and the callback fires again.
 */
package com.rennerel.dietplans.ui.screens

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.rennerel.dietplans.MainActivity
import com.rennerel.dietplans.util.PurchaseHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun freeUserSeesCataloguePricesStaysUnpaidAndATestPurchaseClosesTheSheet() {
        // Set by the screen's close callback and polled by the test.
        var hidden = false
        rule.activity.setContent { PremiumScreen("SL") { hidden = true } }
        val model = ViewModelProvider(rule.activity)[DataStoreViewModel::class.java]
        // Moves the test clock 1 s forward before the prices are awaited.
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitUntil(5_000) { shown("Monthly - $9.99 / month") }
        rule.onNodeWithText("Yearly - $39.99 / year").assertExists()
        // $39.99 / 12 is $3.33 a month, and 3.33 against 9.99 is 1 − 0.333 ≈ 67 % off.
        rule.onNodeWithText("$ 3.33 / month").assertExists()
        rule.onNodeWithText("67 % off").assertExists()

        rule.onNodeWithText("Monthly - $9.99 / month").performClick()
        rule.onNodeWithText("Get Your Plan").performClick()
        rule.onNodeWithText("Restore").performClick()
        rule.waitForIdle()
        // Without a completed purchase, neither the buy nor the restore path grants premium or
        // closes the sheet.
        assertFalse(model.premiumMember.value || hidden)

        rule.onNodeWithText("Premium Terms").performClick()
        rule.waitUntil(5_000) { shown("You can use the app for free with a limited set of diet plans.") }
        rule.onNodeWithText("Back").performClick()

        // The close button is clicked only after the clock has moved another 3 s.
        rule.mainClock.advanceTimeBy(3_000)
        rule.onNodeWithContentDescription("Close Button").performClick()
        rule.waitUntil(5_000) { hidden }

        hidden = false
        // Built on the main thread; billingSetup connects the client.
        val helper = rule.runOnUiThread { PurchaseHelper(rule.activity, model).apply { billingSetup() } }
        // Idles the main looper on each poll so that billing callbacks posted to it run.
        rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); helper.productDetailsList.isNotEmpty() }
        rule.runOnUiThread {
            // selectedPlan is set on the class itself, not the instance, before buying.
            PurchaseHelper.selectedPlan = "YEARLY"
            helper.makePurchase()
            // Hands the client's listener an OK result with one purchased item, as a finished
            // purchase would.
            helper.billingClient.listener.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK),
                listOf(Purchase("t", Purchase.PurchaseState.PURCHASED, false)))
        }
        // The purchased result marks the user premium and closes the sheet.
        rule.waitUntil(5_000) { model.premiumMember.value && hidden }
    }
}
