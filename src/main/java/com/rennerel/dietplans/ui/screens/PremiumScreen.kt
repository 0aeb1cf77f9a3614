/*
 * Renders a subscription paywall and decides, through Play Billing queries, whether the user
 * counts as premium. PremiumScreen reads the goal weight, unit and premium flag from
 * DataStoreViewModel, takes plan prices from one remembered PurchaseHelper, keeps the chosen plan
 * in local state, and copies it into the shared PurchaseHelper.selectedPlan just before a purchase
 * starts. Legal pages open in a nested modal sheet chosen by a short code, while a fixed footer
 * drawn over the scrolling content holds the purchase button and links. The screen dismisses
 * itself through hideBottomSheet once the premium flag turns true or the delayed close button is
 * tapped. verifyPurchaseUpdate checks one-time products first and subscriptions second, and only
 * the subscription step ever stores false.
 */
package com.rennerel.dietplans.ui.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.rennerel.dietplans.ui.screens.main.settings.web.BottomSheetWebView
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.screens.view.noRippleClickable
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.PurchaseHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.screens.main.mydiet.AnimatedDietPlanList
import androidx.compose.material.Divider
import android.util.Log
import androidx.compose.foundation.layout.width
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import androidx.compose.runtime.MutableState

/**
 * source is used only inside analytics event names; for example, source "settings" gives
 * "Pro_settings_view". hideBottomSheet is called to dismiss the screen, both from the premium
 * effect and from the close button.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun PremiumScreen(source : String,hideBottomSheet: () -> Unit) {

    val context = LocalContext.current
    // Scope tied to this composition; sheet show and hide calls and the restore coroutine launched
    // from it are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val verticalScrollState = rememberScrollState()

    // An empty handler consumes the system back press while this screen is in the open sheet. The
    // sheet then closes only through the close button, which appears after the 3 s delay, or when
    // premium becomes true.
    BackHandler {}

    val model: DataStoreViewModel = hiltViewModel()
    // Goal weight and unit are used only in the banner headline; collectAsState makes any change
    // redraw that headline.
    val goalWeight = model.userGoalWeight.collectAsState().value
    val weightUnit = model.userWeightUnit.collectAsState().value

    // Held in remember so that one PurchaseHelper, and therefore one set of price flows, survives
    // recomposition; without it, each recomposition would build a fresh helper and switch the
    // collectors below to its flows. The cast requires the hosting context to be an Activity and
    // throws ClassCastException otherwise.
    val purchaseHelper = remember { mutableStateOf(PurchaseHelper(context as Activity, model)) }

    val premium = model.premiumMember.collectAsState().value

    // Keyed on premium, so it runs on first composition and again each time the flag changes. Only
    // a true value dismisses: a user who is already premium sees the sheet close right after it
    // opens, and a change back to false does nothing.
    LaunchedEffect(premium){
        if(premium){
            hideBottomSheet()
        }
    }

    // Starts hidden; the 3 s timer in the startup effect turns it on, and nothing turns it off
    // again during this composition.
    var isCloseBtnVisible by remember { mutableStateOf(false) }

    // Three drawables, matching the fixed count = 3 of the testimonial pager below; a different
    // length would need that count changed as well.
    val testimonials = listOf(
        R.drawable.testimonial_1,
        R.drawable.testimonial_2,
        R.drawable.testimonial_3
    )

    // The State objects themselves are kept for the two plain prices because
    // premiumScreenPriceRetry takes State parameters. The delegated vals read the same State, so
    // every read of yearlyPrice or monthlyPrice returns the latest collected value, even inside a
    // long-running coroutine.
    val yearlyPriceState = purchaseHelper.value.yearlyPrice.collectAsStateWithLifecycle()
    val yearlyPrice by yearlyPriceState
    // Both are passed to PlanPriceView as the yearly card's per-month price and its badge text; an
    // empty ratio hides the badge.
    val monthlyPricePerYear by purchaseHelper.value.monthlyPricePerYear.collectAsStateWithLifecycle()
    val monthlyPricePerYearRatio by purchaseHelper.value.monthlyPricePerYearRatioState.collectAsStateWithLifecycle()
    val monthlyPriceState = purchaseHelper.value.monthlyPrice.collectAsStateWithLifecycle()
    val monthlyPrice by monthlyPriceState

    // Local selection that drives the plan cards, the button readiness and the renewal text. It
    // starts as "YEARLY", and only PlanPriceView's callback changes it, always to "YEARLY" or
    // "MONTHLY".
    var currentSelectedPlan by remember { mutableStateOf("YEARLY") }

    // Keyed on Unit, so it runs once per entry into composition. The view event is logged and
    // three child coroutines start; all three are cancelled together when the screen leaves
    // composition.
    LaunchedEffect(Unit) {
        EventsHelper.analytics(context, "Pro_${source}_view")
        // Runs concurrently with the two children below and receives the State objects and the
        // remembered holder, not snapshots of their current values.
        launch { premiumScreenPriceRetry(monthlyPriceState, yearlyPriceState, purchaseHelper) }
        launch {
            // Polls every 500 ms until both prices and the helper's product details are non-empty,
            // then writes "YEARLY" into the shared selectedPlan. If they never load, polling
            // continues until the effect is cancelled. Example: prices arrive after 1.2 s, so the
            // checks at 0, 0.5 and 1.0 s fail and the fourth check, at about 1.5 s, passes.
            while (monthlyPrice.isEmpty() || yearlyPrice.isEmpty() || purchaseHelper.value.productDetailsList.isEmpty()){
                delay(500)
            }
            PurchaseHelper.selectedPlan = "YEARLY"
        }
        // Independent of the price polling, so the close button appears after 3 s even if prices
        // never load.
        launch {
            delay(3000)
            isCloseBtnVisible = true
        }
    }

    // Three reviews, again matching the review pager's count = 3. Because stringResource is called
    // here, the list is rebuilt from resources on each recomposition.
    val userReviewList = listOf(
        UserReview(
            title = stringResource(id = R.string.first_time_using),
            body = stringResource(id = R.string.this_is_my_first_time_using_this_app_and_hopefully_this_will_work_out_well_it_seems_having_more_options_to_choose_and_convenient)
        ),
        UserReview(
            title = stringResource(id = R.string.amazing),
            body = stringResource(id = R.string.it_has_help_me_so_much_and_i_have_lost_a_lot_of_weight_and_it_has_over_all_made_my_mental_status_way_better_and_i_feel_good_and_i_have_way_more_energy)
        ),
        UserReview(
            title = stringResource(id = R.string.easy_to_lose_weight),
            body = stringResource(id = R.string.i_was_looking_for_a_an_easy_way_to_feel_like_i_had_a_plan_to_lose_weight_this_app_was_the_ticket_that_helped_me_do_that)
        )
    )

    // Both pagers start on page 0, so they are aligned before any syncing happens.
    val testimonialPagerState = rememberPagerState(0)
    val userReviewPagerState = rememberPagerState(0)

    // The pager being scrolled by the user leads, the other one follows
    val scrollingState by remember {
        // derivedStateOf notifies readers only when the resulting pair changes, not on every
        // scroll frame. The effect below therefore restarts only when a drag starts or ends or the
        // leader switches.
        derivedStateOf {
            when {
                // If both pagers report scrolling at once, the testimonial pager leads because it
                // is checked first.
                testimonialPagerState.isScrollInProgress -> testimonialPagerState to userReviewPagerState
                userReviewPagerState.isScrollInProgress -> userReviewPagerState to testimonialPagerState
                else -> null
            }
        }
    }

    // Restarts whenever the leading pager changes, which cancels the previous collection. With no
    // scroll in progress the pair is null and the effect returns without collecting. Each new page
    // position of the leader scrolls the follower to the same page and offset.
    LaunchedEffect(scrollingState) {
        val (scrollingPager, followingPager) = scrollingState ?: return@LaunchedEffect

        // snapshotFlow emits whenever the snapshot values read by the block change. This
        // collection runs until the effect is cancelled by a new scrollingState.
        snapshotFlow(PagerScrollPosition(scrollingPager))
            .collect(PagerScrollFollower(followingPager))
    }

    // Skipping the half-expanded stop and rejecting any change to HalfExpanded leaves the legal
    // sheet with only Hidden and Expanded, so a drag either closes it or opens it fully.
    val webBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )

    // Selects the sheet page: "PP", "PT" or "TOU". While empty, no branch matches and the sheet
    // body holds only the 1 dp line. It is only ever assigned a page code and never cleared, so
    // the last page stays composed inside the hidden sheet.
    var bottomScreen : String by remember { mutableStateOf("") }

    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(C_F5F6FB)
            )
            when(bottomScreen){
                "PP" -> {
                    // The privacy policy is loaded from a bundled asset file. Each onBack here
                    // only hides the sheet and leaves bottomScreen unchanged.
                    BottomSheetWebView(
                        title = stringResource(id = R.string.privacy_policy),
                        url = "file:///android_asset/links/privacy_policy.html",
                        onBack = { coroutineScope.launch { webBottomSheetState.hide() } }
                    )
                }
                "PT" -> {
                    // Premium terms use their own composable instead of a web page; they close the
                    // same way as the two web pages.
                    PremiumTermsScreen(
                        onBack = { coroutineScope.launch { webBottomSheetState.hide() } }
                    )
                }
                "TOU" -> {
                    BottomSheetWebView(
                        title = stringResource(id = R.string.terms_of_use),
                        url = "file:///android_asset/links/terms_of_use.html",
                        onBack = { coroutineScope.launch { webBottomSheetState.hide() } }
                    )
                }
            }
        },
        sheetState = webBottomSheetState,
        content = {
            Box(modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()){
                // Holds all the marketing content that scrolls. The white footer Column is a later
                // child of the same Box, so it is drawn over the bottom of this column instead of
                // scrolling with it.
                Column(modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(verticalScrollState)
                    .background(C_F5F6FB)
                    .align(Alignment.TopCenter),
                    horizontalAlignment = Alignment.CenterHorizontally){

                    // The negative spacing pulls each child 35 dp up into the one above it, so the
                    // plan cards overlap the bottom of the banner.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(space = (-35).dp),
                        horizontalAlignment = Alignment.CenterHorizontally){

                        // Banner stack: the image fills the width, and the close button, title
                        // block and caption are aligned on top of it at different positions.
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Red)){
                            Image(
                                painter = painterResource(id = R.drawable.banner),
                                contentDescription = "Premium Banner",
                                modifier = Modifier.fillMaxWidth(),
                                contentScale = ContentScale.FillBounds
                            )
                            // Fades the close button in and out with isCloseBtnVisible, pinned to
                            // the banner's top-end corner.
                            androidx.compose.animation.AnimatedVisibility(visible = isCloseBtnVisible,
                                modifier = Modifier.align(Alignment.TopEnd),
                                enter = fadeIn(),
                                exit = fadeOut()
                            ) {
                                // The 15 dp outer padding lies outside the clickable area, while
                                // the 5 dp padding after noRippleClickable lies inside it. The tap
                                // target is therefore the 30 dp icon plus 5 dp on every side, 40
                                // dp across.
                                Column(modifier = Modifier
                                    .padding(end = 15.dp, top = 15.dp)
                                    .clip(CircleShape)
                                    .noRippleClickable {
                                        // The close event is logged before hiding. Afterwards the
                                        // shared selectedPlan is cleared to an empty string, so a
                                        // plan written by the startup poll does not remain after
                                        // the user dismisses the screen.
                                        EventsHelper.analytics(context, "Pro_${source}_close")
                                        hideBottomSheet()
                                        PurchaseHelper.selectedPlan = ""
                                    }
                                    .padding(5.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally){
                                    Image(
                                        painter = painterResource(id = R.drawable.close),
                                        contentDescription = "Close Button",
                                        modifier = Modifier.size(30.dp, 30.dp)
                                    )
                                }

                            }

                            // Centred vertically in the banner and inset 20 dp from the start; it
                            // holds the app icon row and the goal headline.
                            Column(modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(start = 20.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ){
                                Row(modifier = Modifier,
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ){
                                    Image(
                                        painter = painterResource(id = R.drawable.icon_app_72x72),
                                        contentDescription = "App Icon",
                                        modifier = Modifier
                                            .size(50.dp)
                                            .clip(RoundedCornerShape(15.dp))
                                    )

                                    Column(modifier = Modifier.padding(start = 9.dp),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start){
                                        Text(text = stringResource(id = R.string.diet_plan),
                                            color = Color.White,
                                            fontSize = 20.sp,
                                            fontFamily = FontFamily(Font(R.font.gotham_bold))
                                        )
                                        Text(text = stringResource(id = R.string.weight_loss),
                                            color = Color.White,
                                            fontSize = 20.sp,
                                            fontFamily = FontFamily(Font(R.font.gotham_bold))
                                        )
                                    }
                                }

                                // Only the goal weight and unit get the red bold span; the text
                                // around them keeps the white light style set on this Text.
                                Text(
                                    text = buildAnnotatedString {
                                        append("Reach your")
                                        withStyle(
                                            SpanStyle(
                                                color = C_FF5151,
                                                fontSize = 15.sp,
                                                fontFamily = FontFamily(Font(R.font.gotham_bold))
                                            )
                                        ) {
                                            // Example: goal 65 with unit "kg" reads "Reach your 65
                                            // kg goal". The spaces inside the span separate it
                                            // from the plain text on both sides.
                                            append(" $goalWeight $weightUnit ")
                                        }
                                        append("goal\nfaster with a personalized meal plan")
                                    },
                                    modifier = Modifier.padding(top = 10.dp),
                                    color = Color.White,
                                    fontSize = 15.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_light))
                                )
                            }

                            // The caption sits 50 dp above the banner's bottom edge, which keeps
                            // it clear of the 35 dp strip that the plan cards overlap.
                            Text(text = stringResource(id = R.string.choose_your_best_plan),
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 50.dp),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold))
                            )
                        }

                        // Receives plain values rather than State, so it recomposes whenever a
                        // price or the selection changes. Its callback is the only writer of
                        // currentSelectedPlan.
                        PlanPriceView(
                            yearlyPrice,
                            monthlyPricePerYear,
                            monthlyPricePerYearRatio,
                            monthlyPrice,
                            currentSelectedPlan
                        ) { currentSelectedPlan = it }
                    }

                    // Feature blocks alternate with sample sections: diet plans, then the shopping
                    // list, then reminders followed by the goal checklist.
                    PremiumFeaturesView(
                        R.drawable.diet_plan,
                        stringResource(id = R.string.diet_plan_that_works),
                        stringResource(id = R.string.lose_weight_fast_with_a_bunch_of_healthy_balanced_and_calorie_controlled_diet_plans_for_every_lifestyle)
                    )
                    DietPlanCheckListView()
                    PremiumFeaturesView(
                        R.drawable.shopping_list,
                        stringResource(id = R.string.shopping_list),
                        stringResource(id = R.string.complete_shopping_list_for_each_diet_plan_so_that_you_can_buy_exactly_what_you_need_at_the_supermarket)
                    )
                    ShoppingCheckListView()
                    PremiumFeaturesView(
                        R.drawable.reminder_2,
                        stringResource(id = R.string.meal_reminder),
                        stringResource(id = R.string.meal_reminders_for_each_meal_so_you_never_skip_any_meal)
                    )
                    GoalCheckListView()
                    PremiumTitleHeader(stringResource(id = R.string.success_stories_from_our_users))

                    // count is fixed at 3 and must match testimonials. The object built from the
                    // list is invoked with this pager scope and the page index.
                    HorizontalPager(count = 3, state = testimonialPagerState) { page -> TestimonialPagerContent(testimonials).invoke(this, page) }

                    RatingsView()

                    // Same pattern as the testimonial pager; count 3 matches userReviewList, and
                    // the scroll-sync effect keeps the two pagers on the same page.
                    HorizontalPager(count = 3, state = userReviewPagerState) { page -> UserReviewPagerContent(userReviewList).invoke(this, page) }

                    // The 150 dp bottom padding lets the last reviews scroll up past the overlaid
                    // footer instead of staying hidden beneath it.
                    Spacer(modifier = Modifier.padding(bottom = 150.dp))
                }

                // Footer pinned to the bottom of the Box and drawn over the scrolling column; its
                // white background covers the content behind it.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = 10.dp, bottom = 15.dp)
                    .align(Alignment.BottomCenter)){

                    // True only when the chosen plan has a loaded price. Example: "MONTHLY" while
                    // monthlyPrice is still "" gives false, and an empty or unknown selection also
                    // gives false.
                    val isPlanReady = if (currentSelectedPlan.isNotEmpty()) {
                        when (currentSelectedPlan) {
                            "MONTHLY" -> monthlyPrice.isNotEmpty()
                            "YEARLY" -> yearlyPrice.isNotEmpty()
                            else -> false
                        }
                    } else {
                        false
                    }

                    // isPlanReady is recomputed on each recomposition before being passed in, so
                    // it follows both price loading and plan changes.
                    BasicButton(
                        isPlanReady,
                        stringResource(id = R.string.get_your_plan),
                        Color.White,
                        C_FF5151
                    ) {
                        // The readiness test is repeated at tap time, so makePurchase is only
                        // called when the chosen plan has a price.
                        if ((currentSelectedPlan == "MONTHLY" && monthlyPrice.isNotEmpty()) ||
                            (currentSelectedPlan == "YEARLY" && yearlyPrice.isNotEmpty())) {
                            // The shared selectedPlan is assigned first, so it already holds the
                            // user's choice when makePurchase runs.
                            PurchaseHelper.selectedPlan = currentSelectedPlan
                            purchaseHelper.value.makePurchase()
                        }
                    }

                    // Any selection other than "MONTHLY", including the empty string, shows the
                    // yearly renewal text.
                    val renewText = when (currentSelectedPlan) {
                        "MONTHLY" -> stringResource(id = R.string.subscription_auto_renews_monthly_cancel_anytime)
                        "YEARLY" -> stringResource(id = R.string.subscription_auto_renews_yearly_cancel_anytime)
                        else -> stringResource(id = R.string.subscription_auto_renews_yearly_cancel_anytime)
                    }

                    Text(text = renewText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 5.dp),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        textAlign = TextAlign.Center
                    )

                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 18.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Text(text = stringResource(id = R.string.for_more_information_please_visit),
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_medium))
                        )
                        // Premium terms open without an analytics event, unlike terms of use,
                        // restore and privacy below.
                        Text(text = stringResource(id = R.string.premium_terms),
                            modifier = Modifier.noRippleClickable {
                                // bottomScreen is set before show(), so the sheet content already
                                // matches the link when the sheet animates in.
                                bottomScreen = "PT"
                                coroutineScope.launch { webBottomSheetState.show() }
                            },
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_medium)),
                            style = TextStyle(textDecoration = TextDecoration.Underline)
                        )
                    }

                    Row(modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Text(text = stringResource(id = R.string.terms_of_use),
                            modifier = Modifier.clickable {
                                EventsHelper.analytics(context, "Pro_${source}_terms")
                                bottomScreen = "TOU"
                                coroutineScope.launch { webBottomSheetState.show() }
                            },
                            color = Color(0xFF848484),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_book))
                        )
                        // indication = null with its own interaction source gives the restore link
                        // no ripple, while the two neighbouring links keep the default clickable
                        // feedback.
                        Text(text = stringResource(id = R.string.restore),
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                EventsHelper.analytics(context, "Pro_${source}_restore")
                                coroutineScope.launch {
                                    // A new PurchaseHelper is built for this call from the same
                                    // Activity and model. It is separate from the remembered
                                    // instance that supplies prices, and the cast carries the same
                                    // Activity requirement.
                                    PurchaseHelper(context as Activity, model).restorePurchase()
                                }
                            },
                            color = Color(0xFF848484),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_book))
                        )
                        Text(text = stringResource(id = R.string.privacy_policy),
                            modifier = Modifier.clickable {
                                EventsHelper.analytics(context, "Pro_${source}_privacy")
                                bottomScreen = "PP"
                                coroutineScope.launch { webBottomSheetState.show() }
                            },
                            color = Color(0xFF848484),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_book))
                        )
                    }
                }
            }
        }
    )
}

/**
 * Title and body of one review card; PremiumScreen fills both from string resources.
 */
data class UserReview(
    val title : String,
    val body:String
)

// Plan price view of the premium screen: the yearly and monthly plan options,
// each with its price, and the discount badge on the yearly plan.
@Composable
fun PlanPriceView(
    yearlyPlanPrice: String, yearlyPlanPricePerMonth: String, yearlyPlanDiscount: String,
    monthlyPlanPrice: String, selectedPlan: String, onSelectPlan: (String) -> Unit
) {
    /**
     * Two stacked plan cards. Each card compares selectedPlan with its own key to pick its
     * background, tick icon, tint and text colour, so a value matching neither key leaves both
     * cards unselected.
     */
    Column(modifier = Modifier.fillMaxWidth()) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(if (selectedPlan == "YEARLY") C_FF5151 else Color(0xFFFAE5E5))
                .noRippleClickable { onSelectPlan("YEARLY") },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same selected test switches the drawable and flips the tint: white on the red
            // selected card, red on the pale unselected one.
            Image(
                painter = painterResource(id = if (selectedPlan=="YEARLY") R.drawable.ic_tick else R.drawable.ic_un_tick),
                contentDescription = "selected premium",
                colorFilter = if (selectedPlan == "YEARLY") ColorFilter.tint(Color.White) else ColorFilter.tint(C_FF5151),
                modifier = Modifier.padding(start = 22.dp, end = 0.dp, top = 22.dp, bottom = 22.dp)
            )

            // weight(1f) gives the text column all the width left after the tick and the badge, so
            // a long price wraps instead of pushing the badge out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    text = "Yearly - $yearlyPlanPrice / year",
                    modifier = Modifier.padding(start = 12.dp, end=12.dp),
                    color = if (selectedPlan == "YEARLY") Color.White else C_132529,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                Text(
                    text = "$yearlyPlanPricePerMonth / month",
                    modifier = Modifier.padding(start = 12.dp, top = 2.dp, end=12.dp),
                    color = if (selectedPlan == "YEARLY") Color.White else C_132529,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
            }

            // The badge is drawn only when the discount text is non-empty, for example while the
            // ratio flow still holds an empty string.
            if(yearlyPlanDiscount.isNotEmpty()){
                Text(
                    text = yearlyPlanDiscount,
                    modifier = Modifier
                        .padding(end = 7.dp)
                        .wrapContentSize()
                        .clip(RoundedCornerShape(5.dp))
                        .background(Color.White)
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                    color = C_FF5151,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_black))
                )
            }
        }

        // Same layout as the yearly card, keyed on "MONTHLY", with a single price line and no
        // badge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(if (selectedPlan == "MONTHLY") C_FF5151 else Color(0xFFFAE5E5))
                .noRippleClickable { onSelectPlan("MONTHLY") },
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = if (selectedPlan == "MONTHLY") R.drawable.ic_tick else R.drawable.ic_un_tick),
                contentDescription = "selected premium",
                colorFilter = if (selectedPlan == "MONTHLY") ColorFilter.tint(Color.White) else ColorFilter.tint(C_FF5151),
                modifier = Modifier.padding(start = 22.dp, end = 0.dp, top = 22.dp, bottom = 22.dp)
            )

            // weight(1f) lets the single text take the rest of the row after the tick.
            Text(
                text = "Monthly - $monthlyPlanPrice / month",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end=12.dp),
                color = if (selectedPlan == "MONTHLY") Color.White else C_132529,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
        }

    }
}

@Composable
// This composable shows one premium feature with its icon, title and description
fun PremiumFeaturesView(featureIcon: Int, featureTitle: String, featureDescription: String) {

    // Icon, title and centred description in one column; the 50 dp side padding narrows the
    // description so it wraps.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Image(
            painter = painterResource(id = featureIcon),
            contentDescription = "Diet Plan Icon",
            modifier = Modifier.padding(top = 30.dp, bottom = 8.dp)

        )
        Text(
            text = featureTitle,
            modifier = Modifier.padding(bottom = 9.dp),
            color = Color.Black,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        Text(
            text = featureDescription,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp),
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.gotham_light)),
            textAlign = TextAlign.Center
        )
    }
}


@Composable
// This composable wraps the animated diet plan checklist section
fun DietPlanCheckListView() {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
    ) {
        // The click handler is empty, so tapping the animated list on this screen does nothing.
        AnimatedDietPlanList(onClick = {})

    }
}

// Sample shopping checklist card: three items separated by dividers.
@Composable
fun ShoppingCheckListView(){


    // Modifier order matters here: the outer 47 dp inset lies outside the white rounded card, and
    // the 13 dp vertical padding applied after the background lies inside it.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceEvenly,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 47.dp, end = 47.dp, top = 17.dp, bottom = 0.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White)
            .padding(vertical = 13.dp, horizontal = 0.dp)
    ) {

        // Each row shows the border drawable, a 20 dp food icon and the item text; the three rows
        // differ only in icon and string.
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp, horizontal = 0.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.border),
                modifier = Modifier.padding(start = 40.dp),
                contentDescription = ""
            )

            Image(
                painter = painterResource(id = R.drawable.ic_chicken),
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp),
                contentDescription = ""
            )
            
            Text(text = stringResource(id = R.string._3_chicken_breast), modifier = Modifier.padding(start = 5.dp), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)))
            
        }



        // Dividers appear only between rows, so three items get two lines.
        Divider(
            color = Color(0xFFE5E5E5),modifier = Modifier
                .fillMaxWidth()
                .height(1.dp))



        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp, horizontal = 0.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.border),
                modifier = Modifier.padding(start = 40.dp),
                contentDescription = ""
            )

            Image(
                painter = painterResource(id = R.drawable.ic_egg),
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp),
                contentDescription = ""
            )

            Text(text = stringResource(id = R.string._2_eggs), modifier = Modifier.padding(start = 5.dp), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)))

        }

        Divider(
            color = Color(0xFFE5E5E5),modifier = Modifier
                .fillMaxWidth()
                .height(1.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp, horizontal = 0.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.border),
                modifier = Modifier.padding(start = 40.dp),
                contentDescription = ""
            )

            Image(
                painter = painterResource(id = R.drawable.ic_apple),
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp),
                contentDescription = ""
            )

            Text(text = stringResource(id = R.string._1_small_apple), modifier = Modifier.padding(start = 5.dp), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)))

        }


    }


}

@Composable
fun GoalCheckListView() {
    // Seven goal strings, resolved on each recomposition; each one becomes one row with a tick
    // image.
    val checklistOfGoals = listOf(
        stringResource(id = R.string.smash_your_weight_goals),
        stringResource(id = R.string.hundreds_of_diet_plans_know_how_much_you_lose_with_each_diet),
        stringResource(id = R.string.improve_your_health),
        stringResource(id = R.string.eat_well_and_feel_great_with_easy_weight_loss_diet_plans),
        stringResource(id = R.string.dedicated_shopping_list_for_each_diet),
        stringResource(id = R.string.enjoy_delicious_time_saving_meals_every_day),
        stringResource(id = R.string.feel_energized_and_satisfied_while_cutting_calories)
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PremiumTitleHeader(stringResource(id = R.string.get_the_app_that_ensures_long_lasting_results))
        // Rows are inset 25 dp on each side, and the tick's 15 dp padding on all sides also sets
        // the gap to the text.
        checklistOfGoals.forEach { goal ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Image(
                    painter = painterResource(id = R.drawable.tick),
                    contentDescription = "Goal Tick",
                    modifier = Modifier.padding(15.dp)
                )
                Text(
                    text = goal,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_light))
                )
            }
        }
    }
}




@Composable
fun TestimonialImageView(testimonialImage: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Clipping after the padding rounds the image corners by 20 dp while leaving the 20 dp
        // side margins outside the clip.
        Image(
            painter = painterResource(id = testimonialImage),
            contentDescription = "Testimonial",
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .clip(RoundedCornerShape(20.dp))
        )
    }
}

@Composable
fun RatingsView() {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        PremiumTitleHeader(stringResource(id = R.string.join_millions_of_happy_users))
        Image(
            painterResource(id = R.drawable.stars_s), contentDescription = "Ratings",
        )
    }
}

@Composable
fun UserReviewView(review: UserReview) {
    // The title at top-start and the stars at top-end share the card's top 15 dp; the body's 54 dp
    // top padding keeps it below both.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 22.dp, end = 22.dp, top = 20.dp, bottom = 20.dp)
        .clip(RoundedCornerShape(20.dp))
        .background(Color.White)) {
        Text(text = review.title,
            Modifier
                .align(Alignment.TopStart)
                .padding(start = 15.dp, top = 15.dp),
            fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)),
            )
        Image(
            painterResource(id = R.drawable.stars_s),
            contentDescription = "Ratings",
            Modifier
                .align(Alignment.TopEnd)
                .width(100.dp)
                .padding(top = 15.dp, end = 15.dp)
        )
        Text(text = review.body, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.gotham_light)),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(start = 10.dp, end = 10.dp, top = 54.dp, bottom = 25.dp)
        )
    }
}

// This Method/Fun is used for checking purchase update
// If User has an purchase it unlock premium features else not
suspend fun verifyPurchaseUpdate(billingClient: BillingClient, dataStoreViewModel: DataStoreViewModel) {
    // queryPurchasesAsync here is the suspending Billing KTX extension, so the coroutine waits for
    // the result of the one-time-product query.
    val response : PurchasesResult = billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.INAPP)
        .build())
    // One purchase in the PURCHASED state is enough; purchases in any other state do not count.
    // Only true is saved here, so a stored false can come only from the subscription check.
    if (response.purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
        dataStoreViewModel.savePremiumMember(true)
        Log.d("PurchaseResult", "success")
    }else {
        // Falls through to the subscription query when no one-time purchase qualifies; the log
        // line runs after that check returns.
        verifyPurchaseUpdateSub(billingClient,dataStoreViewModel)
        Log.d("PurchaseResult", "fail")
    }
}

/**
 * Same query for subscription products. As the final step, it writes the flag in both outcomes.
 * Example: no qualifying one-time purchase plus one PURCHASED subscription saves true, and no
 * qualifying purchase of either type saves false.
 */
private suspend fun verifyPurchaseUpdateSub(billingClient: BillingClient, dataStoreViewModel: DataStoreViewModel) {
    val response = billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build())
    if (response.purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
        dataStoreViewModel.savePremiumMember(true)
        Log.d("PurchaseResult", "success")
    }else {
        dataStoreViewModel.savePremiumMember(false)
        Log.d("PurchaseResult", "fail")
    }
}

// Small state accessors used by the premium screen, and the PremiumTitleHeader composable that draws a title.
private fun readPurchaseHelper(state: MutableState<PurchaseHelper>): PurchaseHelper {
    // Returns the holder's current PurchaseHelper; when called during composition, this read is
    // tracked like a direct value access.
    return state.value
}

private fun readTitle(state: MutableState<String>): String {
    return state.value
}

private fun readFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}


/**
 * Assigning value notifies every reader of this state, so composables that read it recompose.
 */
private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSecondaryText(state: MutableState<String>): String {
    return state.value
}

@Composable
fun PremiumTitleHeader(title: String) {
    // A new FontFamily is built on each call; the header is padded 30 dp above and 20 dp below.
    val fontFamily = FontFamily(
        Font(R.font.gotham_bold)
    )

    // TextAlign.Center centres lines within the Text's own width, so a long title wraps into
    // centred lines, while the parent's alignment places the Text itself.
    Text(
        text = title,
        modifier = Modifier
            .padding(top = 30.dp, bottom = 20.dp),
        color = Color.Black,
        fontSize = 22.sp,
        textAlign = TextAlign.Center,
        fontFamily = fontFamily,
    )
}
