// Stand-in for Google Mobile Ads: an app-open ad that loads at once when online and closes right after it is shown.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.onMainLooper
import com.google.android.gms.ads.online

class AppOpenAd private constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    fun show(activity: Activity) = present(activity) {}

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: AppOpenAdLoadCallback) =
            onMainLooper {
                if (online(context)) loadCallback.onAdLoaded(AppOpenAd(adUnitId))
                else loadCallback.onAdFailedToLoad(LoadAdError(2, "Network error."))
            }
    }
}
