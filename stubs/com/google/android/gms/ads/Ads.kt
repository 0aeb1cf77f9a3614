// Stand-in for Google Mobile Ads: loads succeed on the main looper (an app-open ad's only online), banners show a plain
// "Ad" box, no paid events.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object MobileAds {
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)

        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width * 15 / 100).coerceIn(50, 90))
    }
}

class AdValue(val currencyCode: String, val valueMicros: Long)

class ResponseInfo(val mediationAdapterClassName: String?)

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError($code, $message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdClicked() {}
}

internal fun onMainLooper(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

@Suppress("DEPRECATION")
internal fun online(context: Context) =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

internal fun adPlaceholder(context: Context, heightDp: Int?) = TextView(context).apply {
    text = "Ad"
    gravity = Gravity.CENTER
    setTextColor(Color.DKGRAY)
    setBackgroundColor(Color.LTGRAY)
    val height = heightDp?.let { (it * resources.displayMetrics.density).toInt() } ?: FrameLayout.LayoutParams.WRAP_CONTENT
    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
}

/**
 * A full-screen ad: show() reports it shown, then (on the main looper) closed by the user; on a finishing activity, which
 * is no longer in the foreground, it reports a failed show.
 */
abstract class FullScreenAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    /**
     * The SDK fills responseInfo from the ad's load response, while here it is fixed with no
     * adapter name.
     */
    val responseInfo = ResponseInfo(null)
    private var onPaidEventListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    protected fun present(activity: Activity, whileShown: () -> Unit) {
        if (activity.isFinishing) return fullScreenContentCallback?.onAdFailedToShowFullScreenContent(
            AdError(3, "The ad can not be shown when app is not in foreground.")) ?: Unit
        // No onAdImpression call follows, while the Mobile Ads SDK reports an impression once the
        // ad is shown.
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        onMainLooper {
            whileShown()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId = ""
    var adListener: AdListener? = null
    var responseInfo: ResponseInfo? = null
        private set
    private var onPaidEventListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    /**
     * Loading works here with adSize or adUnitId unset, while the Mobile Ads SDK throws
     * IllegalStateException if either is unset before loadAd.
     */
    fun loadAd(adRequest: AdRequest) = onMainLooper {
        if (responseInfo == null) addView(adPlaceholder(context, adSize?.height))
        responseInfo = ResponseInfo(null)
        adListener?.onAdLoaded()
    }
}

class AdLoader private constructor(private val onLoaded: NativeAd.OnNativeAdLoadedListener?, private val adListener: AdListener?) {
    fun loadAd(adRequest: AdRequest) = onMainLooper {
        onLoaded?.onNativeAdLoaded(NativeAd())
        adListener?.onAdLoaded()
    }

    class Builder(context: Context, adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(onLoaded, adListener)
    }
}
