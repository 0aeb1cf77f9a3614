/*
 * Loads and shows a full-screen app-open ad through the Google Mobile Ads SDK and reports its paid
 * revenue to Singular. showAds is the entry point: it shows a cached ad if one is available,
 * otherwise it calls fetchAd. The load callback in fetchAd caches the ad, stamps loadTime and, on
 * SplashActivity only, calls showAds again. An ad counts as available while appOpenAd is non-null
 * and under four hours old, and dismissal or a failed show clears it so the next call loads a
 * fresh one. The caller's onDismiss is how control returns to the screen after the ad, a failed
 * show or an exception.
 */
package com.rennerel.dietplans.util

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.rennerel.dietplans.SplashActivity
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import java.util.Date

class AppOpenAdManager(private var preferences: DataStorePreferenceHelper) {
    private var loadCallback: AppOpenAdLoadCallback? = null
    /**
     * Holds the loaded ad between fetchAd and showAds; it is set to null when the ad is dismissed
     * or fails to show, which makes isAdAvailable false.
     */
    var appOpenAd: AppOpenAd? = null
    private var isAdRequested = false
    var isShowingAd: Boolean = false
    /**
     * Milliseconds from Date().time at the last load; it stays 0 until an ad loads, but
     * isAdAvailable also requires a non-null appOpenAd.
     */
    private var loadTime: Long = 0
    val dataStoreViewModel = DataStoreViewModel(preferences)
     private val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

    fun showAds(activity: Activity, onDismiss: () -> Unit) {
            try {
                if (isAdAvailable) {
                    // The callback is attached just before show, so both the dismissal and the
                    // failure path clear the ad and run this call's onDismiss.
                    appOpenAd?.fullScreenContentCallback = object :
                        FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            appOpenAd = null
                            onDismiss.invoke()
                            Log.d(TAG, "onAdDismissedFullScreenContent: ")
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d(TAG, "onAdFailedToShowFullScreenContent: ")
                            appOpenAd = null
                            onDismiss.invoke()
                        }

                        override fun onAdShowedFullScreenContent() {
                            isShowingAd = true
                        }
                    }
                    appOpenAd?.show(activity)
                } else {
                    // When no ad is ready, onDismiss is not run here; outside SplashActivity the
                    // load only caches the ad for a later showAds call.
                    fetchAd(activity, onDismiss)
                }
        } catch (e: Exception) {
            // Any exception still hands control back to the caller.
            onDismiss.invoke()
        }
    }

    private fun fetchAd(activity: Activity, onDismiss: () -> Unit) {
        try {
            // Returns early so a loaded ad that has not been shown, and is under 4 hours old, is
            // not replaced by a new request.
            if (isAdAvailable) {
                Log.e(TAG, "fetchAd isAdAvailable: return :")
                return
            }
            loadCallback = object : AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTime = Date().time
                    // On the splash screen the ad is shown as soon as it has loaded
                    if (activity is SplashActivity) {
                        // This wrapper clears appOpenAd again before forwarding to the caller's
                        // onDismiss.
                        showAds(activity) {
                            appOpenAd = null
                            onDismiss.invoke()
                        }
                    }
                    // valueMicros is in millionths of the currency unit, so 1,500,000 micros is
                    // reported as 1.5.
                    appOpenAd?.setOnPaidEventListener { adValue ->
                        val adRevenue = SingularAdData(
                            "AdMob",
                            adValue.currencyCode,
                            adValue.valueMicros / 1000000.0
                        )
                            .withAdUnitId(appOpenAd?.adUnitId)
                            .withNetworkName(appOpenAd?.responseInfo?.mediationAdapterClassName)
                        Singular.adRevenue(adRevenue)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(TAG, "fetchAd: loadAdError :" + loadAdError.message)
                    // The splash waits for onDismiss, so it goes on without an ad.
                    if (activity is SplashActivity) onDismiss.invoke()
                }
            }
            val request = AdRequest.Builder().build()
            // The non-null assertion holds because loadCallback was assigned just above.
            AppOpenAd.load(activity, AD_UNIT_ID, request, loadCallback!!)

            isAdRequested = true
        } catch (e: Exception) {
            // Exceptions here are only logged, and onDismiss is not called on this path.
            Log.e("TAG", "fetchAd: Exception :" + e.message)
        }
    }

    private val isAdAvailable: Boolean
        get() {
                return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // For example, an ad loaded five hours ago gives 18,000,000 ms, which is not below 4 ×
        // 3,600,000 = 14,400,000, so the ad counts as expired.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return (dateDifference < numMilliSecondsPerHour * numHours)
    }

    companion object {
        const val TAG: String = "TestAds"
        private var isInBackground = false
    }
}
