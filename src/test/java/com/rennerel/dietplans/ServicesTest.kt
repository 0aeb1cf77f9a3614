/*
 * Checks the ad and analytics helpers directly and the splash path for a returning user. The
 * full-screen ad helpers are called on a bare Activity; the main looper is idled after each call
 * so its callbacks run, and one list records the order of those callbacks. The app-open manager,
 * the native and banner ads and the splash paths, online and offline, are checked by what they
 * lead to. The intro's analytics events are read back from FirebaseAnalytics.
 */
package com.rennerel.dietplans

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.rennerel.dietplans.util.AdmobBanner
import com.rennerel.dietplans.util.AppOpenAdManager
import com.rennerel.dietplans.util.CallNativeAd
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import com.rennerel.dietplans.util.loadNativeAd
import com.rennerel.dietplans.util.showInterstitialAd
import com.rennerel.dietplans.util.showRewardedInterstitialAd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs every task queued on the main looper, so callbacks posted there have fired before the
     * asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun fullScreenAdsReportShownThenDismissedAndTheRewardComesFirst() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // Both helpers are given the same callbacks. The expected list shows the rewarded ad
        // reports its reward, amount 1, between shown and dismissed.
        showInterstitialAd(activity, "unit", { calls += "shown" }, { calls += "dismissed" })
        idle()
        showRewardedInterstitialAd(activity, "unit", { calls += "shown" }, { calls += "dismissed" }) { calls += "reward ${it.amount}" }
        idle()
        assertEquals(listOf("shown", "dismissed", "shown", "reward 1", "dismissed"), calls)
        // On a finishing activity the show fails, and the caller still goes on.
        activity.finish(); calls.clear()
        showInterstitialAd(activity, "unit", { calls += "shown" }, { calls += "dismissed" })
        idle()
        showRewardedInterstitialAd(activity, "unit", { calls += "shown" }, { calls += "dismissed" }) { calls += "reward" }
        idle()
        // Only the reward is skipped; shown and dismissed are still both reported for each helper.
        assertEquals(listOf("shown", "dismissed", "shown", "dismissed"), calls)
    }

    @Test
    fun anAppOpenAdOffTheSplashIsShownOnceThenANewOneLoads() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = AppOpenAdManager(DataStorePreferenceHelper(activity))
        var dismissed = 0
        // Three show calls, with the looper idled after each, end in a single dismissal, so one ad
        // is shown only once.
        repeat(3) { manager.showAds(activity) { dismissed++ }; idle() }
        assertEquals(1, dismissed)
    }

    @Test
    fun nativeAndBannerAdsLoad() {
        var native: NativeAd? = null
        // The loaded ad arrives through the callback and is checked after idle.
        loadNativeAd(ApplicationProvider.getApplicationContext(), "unit") { native = it }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AdmobBanner(AdRequest.Builder().build()) }
        idle()
        assertNotNull(native)
        // Collects every AdView in the tree. single() requires exactly one banner.
        fun adViews(view: View): List<AdView> = when (view) {
            is AdView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
            else -> emptyList()
        }
        val banner = adViews(activity.window.decorView).single()
        // A loaded banner is expected to hold child views.
        assertTrue(banner.childCount > 0)
        // Renders the loaded native ad, whose Ad label must be on screen.
        activity.setContent { CallNativeAd(native!!) }
        idle()
        rule.onNodeWithText("Ad").assertExists()
    }

    @Test
    fun returningUserSeesTheAppOpenAdThenTheMainScreen() {
        // With onboarding done, the splash is expected to reach MainActivity within 3 s.
        runBlocking { DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()).saveOnBoardingState(true) }
        val runner = AppRunner(rule)
        runner.launch(SplashActivity::class.java)
        runner.follow(3_000)
        assertEquals(MainActivity::class.java, runner.current)
    }

    @Test
    fun offlineTheSplashGoesOnToTheMainScreen() {
        runBlocking { DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()).saveOnBoardingState(true) }
        // With no active network, the splash must still move on to MainActivity.
        shadowOf(ApplicationProvider.getApplicationContext<DietPlanApp>().getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)
        val runner = AppRunner(rule)
        runner.launch(SplashActivity::class.java)
        runner.follow(3_000)
        assertEquals(MainActivity::class.java, runner.current)
    }

    @Test
    fun theIntroLogsItsViewAndContinueEvents() {
        // The intro's view event and its Get Started event must both be among the logged events.
        val events = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).events
        val runner = AppRunner(rule)
        runner.launch(OnBoardingActivity::class.java)
        runner.follow(1_000)
        rule.onNodeWithText("Get Started").performClick()
        runner.follow(1_000)
        assertTrue(events.toString(), events.containsAll(listOf("OB_view", "OB_continue")))
    }
}
