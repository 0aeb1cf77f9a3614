// Stand-in for the Singular SDK: records its start, ad revenue and custom revenue in memory and in the log.
package com.singular.sdk

import android.content.Context
import android.util.Log

object Singular {
    val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private fun record(event: String) {
        events += event
        Log.d("Singular", event)
    }

    /**
     * Always returns true here and sends nothing, while the Singular SDK returns false when
     * initialization fails.
     */
    fun init(context: Context, config: SingularConfig): Boolean {
        record("init ${config.apiKey}")
        return true
    }

    fun adRevenue(adData: SingularAdData) =
        record("adRevenue ${adData.adPlatform} ${adData.revenue} ${adData.currency} unit=${adData.adUnitId} network=${adData.networkName}")

    fun customRevenue(eventName: String, currency: String, amount: Double) =
        record("customRevenue $eventName $amount $currency")
}

class SingularConfig(val apiKey: String, val secret: String)

class SingularAdData(val adPlatform: String, val currency: String, val revenue: Double) {
    var adUnitId: String? = null
        private set
    var networkName: String? = null
        private set

    fun withAdUnitId(adUnitId: String?) = apply { this.adUnitId = adUnitId }
    fun withNetworkName(networkName: String?) = apply { this.networkName = networkName }
}
