/*
 * Builds the app's main screen: a modal bottom sheet laid over a Scaffold that holds the tab nav
 * graph and a five-item bottom bar. A screen asks for a sheet through the nav graph's callback.
 * That callback stores a content key and a source string, then calls show(). The sheet's `when`
 * picks its body from the key, and an effect clears the key once the sheet is hidden. Preference
 * flags and counters read from DataStoreViewModel drive several effects that launch the Play
 * in-app review flow, raise one of three rating dialogs or open the custom review route. Back
 * opens an exit dialog whose Yes choice calls ExitApp.
 */
package com.rennerel.dietplans.ui.screens.main

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.review.ReviewManagerFactory
import com.rennerel.dietplans.R
import com.rennerel.dietplans.navgraph.BottomNav
import com.rennerel.dietplans.navgraph.MainNavGraph
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.PremiumScreen
import com.rennerel.dietplans.ui.screens.PremiumTermsScreen
import com.rennerel.dietplans.ui.screens.main.settings.rememberReviewTask
import com.rennerel.dietplans.ui.screens.main.settings.web.BottomSheetWebView
import com.rennerel.dietplans.ui.screens.view.StyleOne
import com.rennerel.dietplans.ui.screens.view.StyleThree
import com.rennerel.dietplans.ui.screens.view.StyleTwo
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The opt-in is needed for WindowInsets.isImeVisible, which is read further down.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MainScreen(dataStoreViewModel: DataStoreViewModel) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val navController = rememberNavController()

    // skipHalfExpanded makes show() open the sheet fully. confirmValueChange always returns true,
    // so a swipe can always dismiss it.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { true }
    )

    // hide() is a suspend call, so it is launched in the remembered scope. Every sheet body gets
    // this lambda as its close action, and the key is then cleared by the visibility effect below.
    val bottomSheetClose: () -> Unit = {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }

    // Selects the sheet body by string key. Only "Premium", "TOU", "PP", "PT" and "HealthMedical"
    // match a branch. Any other value, including the cleared one, leaves just the 1dp divider in
    // the sheet.
    val bottomSheetContent = remember { mutableStateOf("") }
    // Set together with the key. Only the "Premium" branch reads it, passing it to PremiumScreen
    // as its first argument.
    val bottomSheetSrc = remember { mutableStateOf("") }
    // Once the sheet is hidden its body is cleared, so a hidden sheet holds no screen that handles
    // Back, and the next opening composes its body anew.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (!modalBottomSheetState.isVisible) bottomSheetContent.value = ""
    }

    // Holds the current value of premiumMember. The onboarding premium effect shows nothing while
    // it is true.
    val isLoading = dataStoreViewModel.premiumMember.collectAsState().value

    // Each flag reads false until its stored value arrives, so every prompt gated by it stays off
    // in that window.
    val s2R1 by dataStoreViewModel.getPrefBoolean("s2R1").collectAsState(initial = false)
    val s1R1 by dataStoreViewModel.getPrefBoolean("s1R1").collectAsState(initial = false)

    val s1R3 by dataStoreViewModel.getPrefBoolean("s1R3").collectAsState(initial = false)
    val s2R3 by dataStoreViewModel.getPrefBoolean("s2R3").collectAsState(initial = false)
    val s3R2 by dataStoreViewModel.getPrefBoolean("s3R2").collectAsState(initial = false)
    val s3R4 by dataStoreViewModel.getPrefBoolean("s3R4").collectAsState(initial = false)

    // These are read with collectAsState() without an initial value, so each comes from a flow
    // that already carries a current value.
    val appOpenCount by dataStoreViewModel.appOpenCount.collectAsState()
    val dietFollowCount by dataStoreViewModel.followCount.collectAsState()
    val showDietRating by dataStoreViewModel.showDietRating.collectAsState()
    val appReviewed by dataStoreViewModel.appReviewed.collectAsState()
    val customRating by dataStoreViewModel.customRating.collectAsState()
    // Reads true until the stored value arrives, so the S2 R1 review waits for it.
    val onBoardRating by dataStoreViewModel.getPrefBoolean("onBoardRating").collectAsState(initial = true)

    // Remembered so each recomposition uses the same manager. reviewInfo can be null, and every
    // launch below checks for null first and skips when it is.
    val reviewManager = remember { ReviewManagerFactory.create(context) }
    val reviewInfo = rememberReviewTask(reviewManager)
    // Each rating dialog is composed only while its flag is true. The follow-count effect sets a
    // flag, and any answer or dismissal clears it.
    val styleOneShow = remember { mutableStateOf(false) }
    val styleTwoShow = remember { mutableStateOf(false) }
    val styleThreeShow = remember { mutableStateOf(false) }


    // Keyed on Unit, so this runs once per entry into composition. After the 300 ms delay,
    // isLoading is still the value captured by the composition that started the effect. The
    // viewmodel's .value fields, by contrast, are read fresh after the delay.
    LaunchedEffect(Unit) {
        delay(300)
        if (!isLoading &&
            !dataStoreViewModel.premiumScreenState.value &&
            dataStoreViewModel.onboardPremium.value &&
            "1.8" != dataStoreViewModel.reviewVersion.value
        ) {
            // The premium state is written before the suspending show(), so it is stored even if
            // leaving composition cancels the show.
            dataStoreViewModel.savePremiumState(true)
            bottomSheetContent.value = "Premium"
            bottomSheetSrc.value = "OB"
            // The key and source are set before show(), so the sheet opens with the premium body
            // already chosen.
            modalBottomSheetState.show()
        }
    }

    // S3 R2: review flow on the second app open
    LaunchedEffect(appOpenCount) {
        // The effect restarts only when appOpenCount changes. s3R2 is read as it stands at that moment,
        // so a later change to s3R2 alone does not re-run this check.
        if (s3R2) {
            // Writing 3 changes appOpenCount, which restarts this effect. Since 3 != 2, the review
            // is launched only once for the count of 2.
            if (appOpenCount == 2) {
                dataStoreViewModel.saveAppOpenCount(3)
                if (reviewInfo != null) {
                    // The cast requires LocalContext to be an Activity. The Task returned by
                    // launchReviewFlow is not awaited.
                    reviewManager.launchReviewFlow(context as Activity, reviewInfo)
                }
            }
        }
    }

    // With the remote CustomRating flag, the StyleTwo and StyleThree prompts open as the custom
    // review screen; like each answer to a dialog, this clears showDietRating.
    val openCustomReview = {
        dataStoreViewModel.saveShowDietRating(false)
        navController.navigate(NestedNav.CustomReview.route)
    }

    // Rating prompts driven by the diet follow count
    LaunchedEffect(dietFollowCount) {
        // There are four independent checks. Each needs its flag, appReviewed false and
        // showDietRating true, all read as they stand when dietFollowCount changes. For example,
        // at count 2 with s1R3 and s3R4 both set and customRating false, both styleThreeShow and
        // styleOneShow become true.
        if (s1R1) {
            if (!appReviewed) {
                if (showDietRating) {
                    if (dietFollowCount == 1) {
                        if (reviewInfo != null) {
                            // This path launches the platform flow directly and does not save
                            // appReviewed or showDietRating.
                            reviewManager.launchReviewFlow(context as Activity, reviewInfo)
                        }
                    }
                }
            }
        }

        if (s2R3) {
            if (!appReviewed) {
                if (showDietRating) {
                    if (dietFollowCount == 1) {
                        // When customRating is true, the route is opened instead of the dialog.
                        if (customRating) openCustomReview() else styleTwoShow.value = true
                    }
                }
            }
        }
        if (s1R3) {
            if (!appReviewed) {
                if (showDietRating) {
                    if (dietFollowCount == 2) {
                        if (customRating) openCustomReview() else styleThreeShow.value = true
                    }
                }
            }
        }
        if (s3R4) {
            if (!appReviewed) {
                if (showDietRating) {
                    // This matches every even count (2, 4, 6) and also 0, since 0 % 2 == 0.
                    if (dietFollowCount % 2 == 0) {
                        styleOneShow.value = true
                    }
                }
            }
        }
    }

    // Reading this in composition recomposes MainScreen when the keyboard shows or hides. The
    // value is passed on to mainScreenContent.
    val isKeyboardOpen = WindowInsets.isImeVisible


    // In every path, setting the flag false removes the dialog. The first callback launches the
    // review when reviewInfo is ready and saves appReviewed true. The second callback, like a
    // dismissal, only clears showDietRating.
    if (styleOneShow.value) {
        Dialog(
            onDismissRequest = {
                dataStoreViewModel.saveShowDietRating(false)
                styleOneShow.value = false
            }
        ) {
            StyleOne(
                stringResource(id = R.string.would_you_give_diet_plan_a_5_review),
                stringResource(id = R.string.sure),
                stringResource(id = R.string.not_now),
                {
                    // appReviewed is saved as true even when reviewInfo is null and no flow is
                    // launched.
                    reviewInfo?.let { reviewManager.launchReviewFlow(context as Activity, it) }
                    dataStoreViewModel.saveAppReviewed(true)
                    dataStoreViewModel.saveShowDietRating(false)
                    styleOneShow.value = false
                },
                {
                    dataStoreViewModel.saveShowDietRating(false)
                    styleOneShow.value = false
                }
            )
        }
    }

    // This takes the same callbacks as the StyleOne dialog, with the thank-you title and the
    // Sure/No labels.
    if (styleTwoShow.value) {
        Dialog(
            onDismissRequest = {
                dataStoreViewModel.saveShowDietRating(false)
                styleTwoShow.value = false
            }
        ) {
            StyleTwo(
                stringResource(id = R.string.thank_you_for_using_our_app),
                stringResource(id = R.string.please_share_your_valuable_review),
                stringResource(id = R.string.sure_),
                stringResource(id = R.string.no),
                {
                    reviewInfo?.let { reviewManager.launchReviewFlow(context as Activity, it) }
                    dataStoreViewModel.saveAppReviewed(true)
                    dataStoreViewModel.saveShowDietRating(false)
                    styleTwoShow.value = false
                },
                {
                    dataStoreViewModel.saveShowDietRating(false)
                    styleTwoShow.value = false
                },
            )
        }
    }

    // The strings and callbacks here match the StyleTwo dialog exactly. Only the composable used
    // to draw it differs.
    if (styleThreeShow.value) {
        Dialog(
            onDismissRequest = {
                dataStoreViewModel.saveShowDietRating(false)
                styleThreeShow.value = false
            }
        ) {
            StyleThree(
                stringResource(id = R.string.thank_you_for_using_our_app),
                stringResource(id = R.string.please_share_your_valuable_review),
                stringResource(id = R.string.sure_),
                stringResource(id = R.string.no),
                {
                    reviewInfo?.let { reviewManager.launchReviewFlow(context as Activity, it) }
                    dataStoreViewModel.saveAppReviewed(true)
                    dataStoreViewModel.saveShowDietRating(false)
                    styleThreeShow.value = false
                },
                {
                    dataStoreViewModel.saveShowDietRating(false)
                    styleThreeShow.value = false
                },
            )
        }
    }


    //S2 R1
    // Runs when a value it reads changes, not on every recomposition. The review is stored as done
    // only once its info is ready and it is launched.
    LaunchedEffect(s2R1, appReviewed, onBoardRating, reviewInfo) {
        // onBoardRating is stored true before the launch. The effect restarts when that value
        // changes, then finds it true and does not launch a second time.
        if (s2R1) {
            if (!appReviewed) {
                if (!onBoardRating) {
                    if (reviewInfo != null) {
                        dataStoreViewModel.setPrefBoolean("onBoardRating", true)
                        reviewManager.launchReviewFlow(context as Activity, reviewInfo)
                    }
                }
            }
        }
    }




    // Exit Dialog
    val openDialog = remember { mutableStateOf(false) }
    // This handler is always enabled. Back reaches it only when no enabled handler composed later,
    // such as the NavHost's with entries to pop, takes the event first.
    BackHandler {
        Log.wtf("ExitDialog", "Exit - 1")
        openDialog.value = true
    }

    if (openDialog.value) {
        // Turning off the platform default width lets the Column's fillMaxWidth span the window,
        // minus its 15dp padding.
        Dialog(
            onDismissRequest = { openDialog.value = false },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Padding comes before clip and background, so the rounded panel is inset 15dp from
            // the dialog's edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(C_F5F6FB),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.are_you_sure_want_to_exit),
                    modifier = Modifier.padding(vertical = 20.dp),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.gotham_light)
                    ),
                    textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // No and Yes each take weight 1f, so they split the row equally. With
                    // indication set to null, tapping them shows no ripple.
                    Text(
                        text = stringResource(id = R.string.no),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    openDialog.value = false
                                }
                            ),
                        fontSize = 20.sp,
                        fontFamily = FontFamily(
                            Font(R.font.gotham_light)
                        ),
                        textAlign = TextAlign.Center
                    )
                    // Passes the screen's context, cast to Activity, to ExitApp.
                    Text(
                        text = stringResource(id = R.string.yes),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { ExitApp(context as Activity) }
                            ),
                        fontSize = 20.sp,
                        fontFamily = FontFamily(
                            Font(R.font.gotham_light)
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }




    // The sheet body is drawn from bottomSheetContent on each recomposition, and the 1dp divider
    // is always present above it. For example, a request with key "TOU" shows BottomSheetWebView
    // loading terms_of_use.html from the app's assets.
    ModalBottomSheetLayout(
        sheetContent =
        {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(C_F5F6FB)
            )
            when (bottomSheetContent.value) {
                "Premium" -> PremiumScreen(bottomSheetSrc.value, bottomSheetClose)
                "TOU" -> BottomSheetWebView(
                    stringResource(id = R.string.terms_of_use),
                    "file:///android_asset/links/terms_of_use.html",
                    bottomSheetClose
                )

                "PP" -> BottomSheetWebView(
                    stringResource(id = R.string.privacy_policy),
                    "file:///android_asset/links/privacy_policy.html",
                    bottomSheetClose
                )

                "PT" -> PremiumTermsScreen(bottomSheetClose)
                "HealthMedical" -> BottomSheetWebView(
                    stringResource(id = R.string.health_medical),
                    "file:///android_asset/links/health_and_medical.html",
                    bottomSheetClose
                )


            }
        },
        sheetState = modalBottomSheetState,
        content =
        {
            Scaffold(
                modifier = Modifier.systemBarsPadding(),
                bottomBar = { BottomBar(navController) },
                content = { paddingValues ->
                    mainScreenContent(
                        paddingValues,
                        isKeyboardOpen,
                        navController,
                        dataStoreViewModel,
                        coroutineScope,
                        bottomSheetContent,
                        bottomSheetSrc,
                        modalBottomSheetState,
                    )
                }
            )
        }
    )
}


/**
 * Hosts the tabs' nav graph above the bottom bar. Every sheet request from the screens arrives
 * here: the key and source are set before the sheet is shown.
 */
@Composable
fun mainScreenContent(
    paddingValues: PaddingValues,
    isKeyboardOpen: Boolean,
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetContent: MutableState<String>,
    bottomSheetSrc: MutableState<String>,
    modalBottomSheetState: ModalBottomSheetState
) {
    // The Scaffold's padding keeps the nav graph clear of the bottom bar and the system-bar insets
    // applied above.
    Box(modifier = Modifier.padding(paddingValues)) {
        // This lambda is the only path by which the nav graph's screens open the sheet. It
        // receives (content, src) and writes both before launching show().
        MainNavGraph(navController, dataStoreViewModel) { content, src ->
            bottomSheetContent.value = content
            bottomSheetSrc.value = src
            coroutineScope.launch { modalBottomSheetState.show() }
        }
    }
}

@Composable
fun BottomBar(navController: NavHostController) {
    // The list order sets the left-to-right order of the items in the bar.
    val screens = listOf(
        BottomNav.MyDiet,
        BottomNav.Tracker,
        BottomNav.Category,
        BottomNav.Reminder,
        BottomNav.Settings
    )
    // Collecting the current entry recomposes the bar after each navigation. The entry is null
    // until the graph has a destination, and then no item is selected.
    val entry: NavBackStackEntry? by navController.currentBackStackEntryAsState()
    val destination = entry?.destination
    BottomNavigation(backgroundColor = Color.White) {
        screens.forEach { item ->
            AddItem(item, destination, navController)
        }
    }
}

@Composable
fun RowScope.AddItem(
    screen: BottomNav,
    currentDestination: NavDestination?,
    navController: NavHostController,
) {
    // hierarchy yields the destination followed by its parent graphs, so an item is also selected
    // when the current screen sits in a nested graph whose route equals the tab's route. The ==
    // true check turns a null destination into false.
    val isSelected = currentDestination?.hierarchy?.any { it.route == screen.route } == true
    // Each item keeps its own remembered interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    BottomNavigationItem(
        selected = isSelected,
        onClick = {
            // Pops to the start screen, saving and restoring each tab's state, so tab switches do
            // not pile up on the back stack and Back on a tab's start reaches the exit dialog.
            navController.navigate(screen.route, AddItemNavigate(navController))
        },
        icon = {
            Icon(
                painter = painterResource(id = if (isSelected) screen.iconSelected else screen.iconUnselected),
                contentDescription = "Navigation Icon"
            )
        },
        label =
        {
            Text(
                text = screen.title,
                fontSize = 8.sp
            )
        },
        interactionSource = interactionSource,
        selectedContentColor = Color.Unspecified,
        unselectedContentColor = Color.Unspecified
    )
}
