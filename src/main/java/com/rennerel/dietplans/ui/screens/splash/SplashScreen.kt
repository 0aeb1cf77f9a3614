/*
 * Shows the splash screen. The app icon fades in while several jobs run side by side: a capped
 * app-open counter is stored, flags are copied from a Firestore document into DataStore through
 * DataStoreViewModel, and the Qonversion user is identified. After one second the screen opens
 * either OnBoardingActivity or, through the app-open ad manager, MainActivity. Which one is chosen
 * depends on what SplashViewModel.startDestination holds at that moment. Splash only draws the
 * icon with the alpha it is given.
 */
package com.rennerel.dietplans.ui.screens.splash

import android.app.Activity
import android.content.Intent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.rennerel.dietplans.MainActivity
import com.rennerel.dietplans.OnBoardingActivity
import com.rennerel.dietplans.R
import com.rennerel.dietplans.util.AppOpenAdManager
import com.rennerel.dietplans.util.Constants
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.SplashViewModel
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Composable
fun SplashScreen() {

    val context = LocalContext.current
    // The cast requires the composable to be hosted directly in an Activity, because showAds below
    // takes that Activity.
    val activity = LocalContext.current as Activity
    val mSplashViewModel = hiltViewModel<SplashViewModel>()
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()

    val count = dataStoreViewModel.appOpenCount.collectAsState()

    var startAnimation by remember {
        mutableStateOf(false)
    }
    // Alpha goes from 0 to 1 over 500 ms once startAnimation flips to true, so with the 1000 ms
    // delay below the icon stays fully visible for about half a second before navigation starts.
    val alphaAnim = animateFloatAsState(
        targetValue = if(startAnimation) 1f else 0f,
        animationSpec = tween(500)
    )
    // remember keeps one helper across recompositions, and the ad manager below is built on that
    // same helper.
    val dataStorePreferenceHelper = remember {
        DataStorePreferenceHelper(context)
    }
    val appOpenAdManager = remember {
        AppOpenAdManager(dataStorePreferenceHelper)
    }

    // With a constant key the block runs once per entry into composition. Its three child
    // coroutines run concurrently and are cancelled if SplashScreen leaves composition.
    LaunchedEffect(key1 = true) {
        launch {
            // The stored count is read first (the view model's copy is still loading) and stops
            // growing at 3: 0→1, 1→2, 2→3, then no more writes.
            val opens = dataStorePreferenceHelper.getAppOpenCount().first()
            if (opens < 3){
                dataStoreViewModel.saveAppOpenCount(opens + 1)
            }
        }
        launch {
            startAnimation = true
            delay(1000)
            // Only the exact string "onboarding_graph" leads to onboarding. Any other value,
            // including one that has not loaded within the second, takes the ad-and-main path.
            if(mSplashViewModel.startDestination.value == "onboarding_graph"){
                Intent(context.applicationContext, OnBoardingActivity::class.java).apply {
                    // NEW_TASK is needed to start an activity from the application context, and
                    // CLEAR_TASK together with it removes the splash activity, so Back does not
                    // return to it.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }.also {
                    context.startActivity(it)
                }
            }
            else{
                // Show Ads
                appOpenAdManager.showAds(activity){
                    // MainActivity is started from the lambda handed to showAds, so when main
                    // opens is decided by AppOpenAdManager. Any exception thrown while starting it
                    // is caught here and ignored.
                    try {
                        Intent(context.applicationContext, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }.also {
                            context.startActivity(it)
                        }
                    }
                    catch (e: Exception) {

                    }
                }
            }
        }
        launch {
            // get() returns a Task right away, so this coroutine finishes at once and the listener
            // runs later on completion. A failed or missing document writes nothing.
            val docRef =
                Firebase.firestore.collection("Tags").document("AndroidTag").get()
            docRef.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    if (task.result.exists()) {
                        if (task.result.contains("ReviewVersion")) {
                            // Each field is saved only when the document contains it. The casts
                            // require ReviewVersion to be stored as a string and the other fields
                            // as booleans.
                            val reviewVersion = task.result["ReviewVersion"]
                            dataStoreViewModel.saveReviewVersion(reviewVersion as String)
                        }
                        if (task.result.contains("CustomRating")) {
                            val customRating = task.result["CustomRating"]
                            dataStoreViewModel.saveCustomRating(customRating as Boolean)
                        }
                        if (task.result.contains("forceUpdate")) {
                            val isForceUpdate = task.result["forceUpdate"]
                            dataStoreViewModel.saveForceUpdate(isForceUpdate as Boolean)
                        }
                        if (task.result.contains("onboardPremium")) {
                            val isOnboardPremium = task.result["onboardPremium"]
                            dataStoreViewModel.saveOnboardPremium(isOnboardPremium as Boolean)
                        }
                        // The rating strategy flags that the document holds, read by the screens
                        // under the same names.
                        listOf(
                            Constants.S1R1, Constants.S1R2, Constants.S1R3, Constants.S1R4,
                            Constants.S2R1, Constants.S2R2, Constants.S2R3, Constants.S2R4,
                            Constants.S3R1, Constants.S3R2, Constants.S3R3, Constants.S3R4
                        ).filter { task.result.contains(it) }.forEach {
                            // Every present flag is stored under its own constant as the key, for
                            // example S2R3 true is saved as S2R3 true.
                            dataStoreViewModel.setPrefBoolean(it, task.result[it] as Boolean)
                        }
                        // The array is read by position: [true, false] saves category rating true
                        // and reminder rating false. A one-element array sets only the category
                        // rating, and entries past index 1 are ignored.
                        if(task.result.contains("rating") && task.result["rating"] != null){
                            val rating = task.result["rating"] as ArrayList<*>
                            for (i in 0 until rating.size){
                                if (i == 0){
                                    dataStoreViewModel.saveCategoryRating(rating[i] as Boolean)
                                }
                                if (i == 1){
                                    dataStoreViewModel.saveReminderRating(rating[i] as Boolean)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The Unit key runs this once. It is separate from the block above, so the identity lookup
    // does not wait for navigation.
    LaunchedEffect(key1 = Unit){
        Qonversion.sharedInstance.userInfo(
            object : QonversionUserCallback {
                override fun onError(error: QonversionError) {

                }

                // When identityId is non-null it is first set as the CustomUserId property and
                // then passed to identify. A null id skips both calls, and errors in onError are
                // ignored.
                override fun onSuccess(user: QUser) {
                    user.identityId?.let { identityId ->
                        Qonversion.sharedInstance.setUserProperty(
                            QUserPropertyKey.CustomUserId,
                            identityId
                        )
                    }
                    user.identityId?.let{identityId ->
                        Qonversion.sharedInstance.identify(identityId)
                    }
                }
            })
    }
    // alphaAnim.value is read here, so each animation frame recomposes Splash with the new alpha.
    Splash(alphaAnim.value)
}

@Composable
fun Splash(alpha: Float) {
    // The background follows the system theme, black in dark mode and white otherwise, and the 100
    // dp icon is centred with rounded corners.
    val isDarkMode = isSystemInDarkTheme()
    Box(modifier = Modifier
        .background(if (isDarkMode) Color.Black else Color.White)
        .fillMaxSize(),
        contentAlignment = Alignment.Center){
        Image(painter = painterResource(id = R.drawable.icon_app_72x72),
            contentDescription = "Splash Logo",
            modifier = Modifier
                .size(100.dp)
                .alpha(alpha = alpha)
                .clip(RoundedCornerShape(10.dp)))
    }
}
