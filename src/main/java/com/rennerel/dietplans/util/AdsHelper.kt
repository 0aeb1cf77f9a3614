/*
 * Wraps the Google Mobile Ads SDK for banner, interstitial, rewarded and native ads, and forwards
 * paid events from the banner, interstitial and rewarded ads to Singular as ad revenue. Banners
 * are Compose wrappers around an AdView built inside an AndroidView factory. The interstitial and
 * rewarded helpers load an ad and show it as soon as it arrives, and report progress through
 * onAdShowed and onDismiss, which also fire when loading or showing fails. A native ad is fetched
 * with loadNativeAd, and the NativeAd its callback delivers is drawn by ShowNativeAdView, which
 * nests a ComposeView inside a NativeAdView so Compose content can serve as the ad's
 * call-to-action view. Revenue is reported in currency units rather than micros, so 2,500 micros
 * becomes 0.0025.
 */
package com.rennerel.dietplans.util

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.screens.view.LocalSpacing
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData

/**
 * Shows a full-width banner on a white column, with its size taken from Constants.getAdSize. The
 * AdView is built in the AndroidView factory, so its ad request goes out when the view is first
 * created rather than on each recomposition.
 */
@Composable
fun BannersAds() {
    val currentContext = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        AndroidView(
            factory = {
                AdView(currentContext).apply {
                    adSize = Constants.getAdSize(currentContext)
                    adUnitId = "ca-app-pub-0000000000000000/0000000000"
                    val adRequest = AdRequest.Builder().build()
                    try {
                        loadAd(adRequest)
                        // The payment value is divided by one million, so 1,200,000 micros is
                        // reported as 1.2 in the event's currency. The network name is read from
                        // responseInfo when the payment happens and is passed on as null if there
                        // is no response yet.
                        setOnPaidEventListener { adValue ->
                            val singularAdData =
                                SingularAdData(
                                    "AdMob",
                                    adValue.currencyCode,
                                    adValue.valueMicros / 1_000_000.0
                                ).withAdUnitId(adUnitId).withNetworkName(
                                    responseInfo?.mediationAdapterClassName
                                )
                            Singular.adRevenue(singularAdData)

                        }
                    } catch(_: Exception){

                    }
                }
            }, modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Composable function to display an AdMob banner ad.
 */

@Composable
fun AdmobBanner(adRequest: AdRequest, padding: Int = 0) {
    val currentContext = LocalContext.current

    // The width in dp is pixels divided by density, truncated, so 1080 px at density 2.75 gives
    // 392 dp. That width selects an anchored adaptive size for the current orientation.
    val dm = currentContext.resources.displayMetrics
    val adWidth = (dm.widthPixels / dm.density).toInt()
    Log.d("TAG", "AdmobBanner:$adWidth ")
    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(currentContext, adWidth)

    // A padding of 0 counts as unset here, so callers that omit it get 5 dp of bottom padding.
    val bottomPadding = if (padding != 0) padding else 5

    // The adaptive height is used as the minimum height, so the slot keeps its size before the ad
    // has loaded.
    val adHeight = adSize.height.dp


    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = adHeight)
            .padding(bottom = bottomPadding.dp),
        factory = { context ->
            AdView(context).apply {
                // Configure and load only when the view has no children yet
                if (childCount == 0) {
                    // Configure ad
                    this.adSize = adSize
                    adUnitId = "ca-app-pub-0000000000000000/0000000000"

                    // Load the ad
                    loadAd(adRequest)
                    adListener = object : AdListener() {}
                }
                // The childCount check only guards configuration and loading; the revenue listener
                // is attached in every case.
                try {
                  setOnPaidEventListener { adValue : AdValue ->
                    val singularAdData = SingularAdData(
                        "AdMob",
                        adValue.currencyCode,
                        adValue.valueMicros / 1000000.0
                    ).withAdUnitId(adUnitId).withNetworkName(
                        responseInfo?.mediationAdapterClassName
                    )
                    Singular.adRevenue(singularAdData)
                }
                } catch(_: Exception){

                }
            }
        }
    )
}

/**
 * Function to show an interstitial ad.
 */

fun showInterstitialAd(
    context: Context,
    adUnitId: String,
    onAdShowed: () -> Unit,
    onDismiss: () -> Unit
) {
    // Each call loads a fresh ad and shows it as soon as it loads; nothing is cached between
    // calls.
    InterstitialAd.load(
        context,
        adUnitId,
        AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            // A failed load calls onAdShowed and then onDismiss, so callers that wait on onDismiss
            // to continue are not left waiting.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                Log.d("TAG", "onInterstitialAdFailedToLoad: ")
                onAdShowed()
                onDismiss()
            }

            // The context must be an Activity, because it is cast for show; onAdShowed and
            // onDismiss then come from the full-screen callbacks set just before show.
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)

                // Assign the ad callback
                interstitialAd.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            onDismiss()
                        }

                        override fun onAdShowedFullScreenContent() {
                            onAdShowed()
                        }

                        // A failed show goes on as a failed load does.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            onAdShowed()
                            onDismiss()
                        }
                    }

                // Show the ad
                interstitialAd.show(context as Activity)

                // Revenue is tagged with the unit id and the mediation adapter class name of the
                // loaded ad's response.
                interstitialAd.setOnPaidEventListener { adValue ->
                    val singularAdData = SingularAdData(
                        "AdMob",
                        adValue.currencyCode,
                        adValue.valueMicros / 1000000.0
                    ).withAdUnitId(interstitialAd.adUnitId)
                        .withNetworkName(interstitialAd.responseInfo.mediationAdapterClassName)
                    Singular.adRevenue(singularAdData)
                }
            }


        })
}

/**
 * Function to show a rewarded interstitial ad.
 */
fun showRewardedInterstitialAd(
    context: Context,
  adUnitId : String,
    onAdShowed: () -> Unit,
    onDismiss: () -> Unit,
  onReward : (RewardItem) -> Unit
) {
  // Follows the same load-then-show flow as showInterstitialAd, with the same Activity cast at
  // show time, and adds onReward through the reward listener passed to show.
  RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object  : RewardedAdLoadCallback(){
    override fun onAdFailedToLoad(adError: LoadAdError) {
      super.onAdFailedToLoad(adError)
      Log.d("TAG", "onInterstitialAdFailedToLoad: $adError")
      onAdShowed()
      onDismiss()
    }

    // onReward is called only when the SDK grants a reward, separately from onDismiss, so an ad
    // closed without earning a reward produces onDismiss alone.
    override fun onAdLoaded(rewardedAd: RewardedAd) {
      super.onAdLoaded(rewardedAd)

      rewardedAd.fullScreenContentCallback =
        object : FullScreenContentCallback() {
          override fun onAdDismissedFullScreenContent() {
            onDismiss()
          }

          override fun onAdShowedFullScreenContent() {
            onAdShowed()
          }

          // A show failure calls onAdShowed and then onDismiss, the same as the load-failure path
          // above.
          override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            onAdShowed()
            onDismiss()
          }
        }

// Show the ad
      rewardedAd.show(
        context as Activity
      ) { rewardItem -> // Handle the reward.
        onReward(rewardItem)
      }
      // Reports revenue in the same way as the interstitial, converting micros and tagging the
      // unit id and the adapter name.
      rewardedAd.setOnPaidEventListener { adValue ->
        val singularAdData = SingularAdData(
          "AdMob",
          adValue.currencyCode,
          adValue.valueMicros / 1000000.0
        ).withAdUnitId(rewardedAd.adUnitId)
          .withNetworkName(rewardedAd.responseInfo.mediationAdapterClassName)
        Singular.adRevenue(singularAdData)
      }
    }
  })
}

/**
 * Function to load a native ad.
 */
fun loadNativeAd(
    context: Context,
    adUnitId: String,
    callback: (NativeAd?) -> Unit
) {
  // If building or starting the loader throws, the exception is swallowed and callback is never
  // invoked.
  try {
    val adLoader = AdLoader.Builder(context, adUnitId)
        .forNativeAd { ad: NativeAd ->
          Log.wtf("NativeTest", "Success")
          // On success, callback receives the loaded NativeAd.
          callback(ad)
        }
        .withAdListener(object : AdListener() {
          override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.wtf("NativeTest", "Fail - $adError")
            // On failure, callback receives null, so callers can tell a failed load from a loaded
            // ad.
            callback(null)
          }
        })
        .withNativeAdOptions(NativeAdOptions.Builder().build())
        .build()
    adLoader.loadAd(AdRequest.Builder().build())
  }catch (_ : Exception){

  }
}

/**
 * Function to show the native ad view.
 */
@Composable
fun CallNativeAd(
   nativeAd : NativeAd
) {
  ShowNativeAdView(nativeAd = nativeAd)
}

/**
 * Centres a rounded, elevated card with 16 dp side margins and 20 dp vertical margins, and fills
 * it with the native ad's view.
 */
@Composable
fun ShowNativeAdView(nativeAd: NativeAd) {
  val dimens = LocalSpacing.current
  Row(
    Modifier.fillMaxWidth().wrapContentHeight(),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top
  ) {
    Card(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 20.dp),
      shape = RoundedCornerShape(16.dp),
      backgroundColor = MaterialTheme.colors.background,
      elevation = 4.dp,
    ) {
      // The view handed over is the inner ComposeView, which NativeAdComposeView always passes as
      // non-null, so the non-null assertion holds.
      NativeAdComposeView(nativeAd) { ad, view -> NativeAdContent(ad, view!!) }
    }
  }
}

/**
 * The factory builds a NativeAdView holding one ComposeView. The update block runs with the
 * current ad: it registers the ComposeView as the call-to-action view, binds the ad only after
 * that, and then sets the Compose content that draws it.
 */
@Composable
fun NativeAdComposeView(
  ad: NativeAd,
  adContent: @Composable (nativeAd: NativeAd?, composeView : View?) -> Unit
) {
  // The ids are generated once and kept across recompositions by remember, so update finds the
  // same child views the factory created.
  val contentViewId = remember { mutableIntStateOf(View.generateViewId()) }
  val adViewId = remember { mutableIntStateOf(View.generateViewId()) }

  AndroidView(factory = { context ->
    val composeView = ComposeView(context).apply { this.id = contentViewId.intValue }
    val nativeUniversalAdView = NativeAdView(context).apply {
      // The root's own id is set to adViewId, and findViewById on a view also matches the view
      // itself, so the lookup in update returns this root NativeAdView.
      this.id = adViewId.intValue
      this.addView(composeView)
    }
    return@AndroidView nativeUniversalAdView
  },
    update = { nativeUniversalAdView ->
      val adView = nativeUniversalAdView.findViewById<NativeAdView>(adViewId.intValue)!!
      val cv = nativeUniversalAdView.findViewById<ComposeView>(contentViewId.intValue)!!

      adView.callToActionView = cv
      adView.nativeAd = ad
      cv.setContent {
        adContent(ad, cv)
      }
    })
}

/**
 * Clicks on the card or on the button are forwarded with performClick to the ComposeView
 * registered as the call-to-action view, so they reach whatever click handling that view has.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun NativeAdContent(ad: NativeAd?, view: View) {
  Card(modifier = Modifier.combinedClickable(onClick = { view.performClick() })) {
    if (ad == null) {
      Text(text = "Loading ad...")
    } else {
      Column() {
        Row() {
          // The icon is optional; when it has no drawable, no image is drawn and the text column
          // starts at the row's left edge.
          val icon = ad.icon?.drawable
          icon?.run {
            Image(
              rememberAsyncImagePainter(icon), "Ad", modifier = Modifier
                .size(40.dp)
                .padding(end = 8.dp), contentScale = ContentScale.Crop
            )
          }
          Column() {
            // A missing headline or body is drawn as empty text rather than removed from the
            // column.
            Text(text = ad.headline ?: "")
            Text(text = ad.body ?: "")
          }
        }
        // The button appears only when the ad supplies call-to-action text, shown upper-cased, so
        // "Install" becomes "INSTALL".
        ad.callToAction?.let { cta ->
          BasicButton(
            title = cta.uppercase(),
            titleColor = Color.White,
            background = C_FF5151, onClick = { view.performClick() }
          )
        }
      }
    }
  }
}
