// Stand-in for Google Mobile Ads: a native ad with the headline "Ad", shown by its view as a plain "Ad" box.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.adPlaceholder

class NativeAd {
    val headline: String? = "Ad"
    val body: String? = null
    val callToAction: String? = null
    val icon: Image? = null

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}

/** Shows the placeholder unless the app has put its own views in. */
class NativeAdView(context: Context) : FrameLayout(context) {
    var callToActionView: View? = null
    var nativeAd: NativeAd? = null
        @JvmName("putNativeAd") set(value) {
            field = value
            if (value != null && childCount == 0) addView(adPlaceholder(context, null))
        }

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}
