package com.rennerel.dietplans.util

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.singular.sdk.Singular

class Utils {
    /**
     * Reports a purchase's revenue to Singular. [price] is the store's formatted price text (e.g.
     * "$9.99" or "9,99 €"): its last separator followed by one or two digits is the decimal point.
     */
    fun singularCustomRevenueTag(activity: Activity, eventName: String, price: String, purchase: Purchase, currencyCode: String) {
        val number = price.filter { it.isDigit() || it == '.' || it == ',' }
        val point = number.lastIndexOfAny(charArrayOf('.', ',')).takeIf { it >= 0 && number.length - it <= 3 }
        val amount = if (point == null) number.filter { it.isDigit() }
        else number.substring(0, point).filter { it.isDigit() } + "." + number.substring(point + 1)
        Singular.customRevenue(eventName, currencyCode, amount.toDoubleOrNull() ?: 0.0)
    }
}
