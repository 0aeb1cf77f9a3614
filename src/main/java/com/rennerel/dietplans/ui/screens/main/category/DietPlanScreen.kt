/*
 * Renders the detail screen for one diet plan. DietPlanScreen observes the plan and its meals from
 * DietPlanViewModel and the user's profile from DataStoreViewModel. From these it works out a
 * daily energy need and an expected weight change, then picks one of two bodies. Non-premium users
 * viewing a premium plan get PremiumDietPlanView, which offers unlock, rewarded-ad and share
 * actions; every other case gets DietPlanView, which lists meals by day along a timeline of
 * MealItem cards and lets the user follow the plan. For a free plan seen by a non-premium user,
 * leaving by the back arrow or system back first shows a loader and requests an interstitial ad.
 */
package com.rennerel.dietplans.ui.screens.main.category

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.Meal
import com.rennerel.dietplans.database.relation.PlanWithMeals
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.screens.view.Loader
import com.rennerel.dietplans.ui.screens.view.StyleFour
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.showInterstitialAd
import com.rennerel.dietplans.util.showRewardedInterstitialAd
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import java.text.DecimalFormat

/**
 * Nothing below the header composes until the LiveData from getMeal emits. Until then only the
 * loader, the view event and the back handler can take effect.
 */
@Composable
fun DietPlanScreen(
    navController: NavHostController,
    dietPlanViewModel: DietPlanViewModel,
    dietPlanId: Int, openBottomSheet: (String, String) -> Unit,
) {
    val context = LocalContext.current

    // Set to true just before any ad request and handed to the ad callbacks. Nothing in this
    // function sets it back to false.
    val showLoader = remember {
        mutableStateOf(false)
    }

    // Recomputed from the plan on each composition of the content block. It decides whether back
    // navigation goes through an interstitial.
    val showAd = remember {
        mutableStateOf(false)
    }
    // getMeal is called again on every recomposition. observeAsState yields null until the first
    // value arrives, which keeps the body hidden.
    val planWithMeals = dietPlanViewModel.getMeal(dietPlanId).observeAsState()
    val scrollState = rememberScrollState()

    val dataStore = hiltViewModel<DataStoreViewModel>()
    // This cast throws ClassCastException if a stored preference holds a different type.
    val isPremium = dataStore.premiumMember.collectAsState().value as Boolean
    val gender = dataStore.userGender.collectAsState().value
    val userWeightUnit = dataStore.userWeightUnit.collectAsState().value
    val userHeightUnit = dataStore.userHeightUnit.collectAsState().value
    // Declared var because weight and height are converted in place below, so the body-metric
    // formula always works in kilograms and centimetres.
    var weight = dataStore.userWeight.collectAsState().value
    var height = dataStore.userHeight.collectAsState().value
    var activityLevel = dataStore.userActivityLevel.collectAsState().value
    // Pounds become kilograms with factor .45, so 176 lbs becomes 79.2.
    if (userWeightUnit == stringResource(R.string.lbs)) {
        weight = weight.toDouble().times(.45)
    }
    // Any height unit other than the cm string is multiplied by 30.48, the centimetres in a foot,
    // so 6 becomes 182.88.
    if (userHeightUnit != stringResource(R.string.cm)) {
        height = height.toDouble().times(30.48)
    }
    val age = dataStore.userAge.collectAsState().value
    // Basal metabolic rate from weight (kg), height (cm) and age
    val bmr = if (gender == stringResource(R.string.male)) {
        // Example for a male of 80 kg, 180 cm and age 30: 66 + 1100 + 900 − 202.8 = 1863.2 kcal.
        // age.toInt() drops any fraction before multiplying.
        66 + (13.75 * weight.toDouble()) + (5 * height.toDouble()) - (6.76 * age.toInt())
    } else {
        // Any gender value other than the male string takes this branch. Example for 60 kg, 165 cm
        // and age 30: 655 + 576 + 297 − 141 = 1387 kcal.
        655 + (9.6 * weight.toDouble()) + (1.8 * height.toDouble()) - (4.7 * age.toInt())
    }
    // Starts at the sedentary factor. An activity string that matches none of the four other
    // options also keeps 1.2.
    var activityLevelFactor = 1.2
    if (activityLevel != stringResource(R.string.sedentary)) {
        if (activityLevel == stringResource(R.string.lightly_active)) {
            activityLevelFactor = 1.375
        } else if (activityLevel == stringResource(R.string.moderately_active)) {
            activityLevelFactor = 1.55
        } else if (activityLevel == stringResource(R.string.very_active)) {
            activityLevelFactor = 1.725
        } else if (activityLevel == stringResource(R.string.extra_active)) {
            activityLevelFactor = 1.9
        }
    }

    // Daily energy expenditure. For the male example with moderately active: 1863.2 × 1.55 ≈ 2888
    // kcal.
    val tdee = bmr * activityLevelFactor
    // Composed ahead of the content whenever an ad request is pending.
    if (showLoader.value) {
        Loader()
    }

    // Keyed on Unit, so the view event is logged once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit) {
        EventsHelper.analytics(context, "Cat_Diet_view")
    }

    // The system back handler exists only while showAd is true. Otherwise back uses the navigation
    // default.
    if (showAd.value) {
        BackHandler {
            showLoader.value = true
            // The second callback runs when the ad is dismissed and is the one handed the
            // NavHostController. The first callback only receives the context and the loader
            // state.
            showInterstitialAd(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", {
                DietPlanInterstitialLoaded(context, showLoader)()
            }, {
                DietPlanInterstitialDismissed(context, navController)()
            })
        }
    }

    planWithMeals.value?.let {
        // Written during composition from the plan's premium flag and the stored premium
        // membership. Premium users and premium plans never trigger the exit ad.
        showAd.value = !it.dietPlan.premium && !isPremium
        val calories = it.dietPlan.calories
        // 7000 kcal per kg of body weight
        val weightLoss = if (userWeightUnit == stringResource(R.string.lbs)) {
            ((tdee - it.dietPlan.calories) * it.dietPlan.numberOfDays / 7000) * 2.2046
        } else {
            ((tdee - it.dietPlan.calories) * it.dietPlan.numberOfDays / 7000)
        }
        // Keeps at most one decimal: 5.948 becomes "5.9" and 6.0 becomes "6".
        val loss = DecimalFormat("#.#").format(weightLoss)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .background(C_F5F6FB)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 20.dp)
            ) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back Icon",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable {
                            // Uses the same rule as the system back handler. With an ad due,
                            // navigation is left to the dismissal callback and the back stack is
                            // not popped here.
                            if (showAd.value) {
                                showLoader.value = true
                                showInterstitialAd(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", {
                                    DietPlanBackArrowInterstitialLoaded(context, showLoader)()
                                }, {
                                    DietPlanBackArrowInterstitialDismissed(context, navController)()
                                })
                            } else {
                                navController.popBackStack()
                            }
                        })
                Text(
                    text = it.dietPlan.name, modifier = Modifier
                        .align(Alignment.Center), fontSize = 20.sp,
                    fontWeight = FontWeight.Normal, fontFamily = FontFamily(
                        Font(R.font.gotham_bold)
                    )
                )
            }
            Image(
                painter = painterResource(
                    id = context.resources.getIdentifier(
                        it.dietPlan.dietPlanThumbnail,
                        "drawable",
                        context.packageName
                    )
                ),
                contentDescription = "DietPlan Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, top = 20.dp, end = 18.dp)
                    .clip(RoundedCornerShape(15.dp)),
                contentScale = ContentScale.FillWidth
            )
            // The locked view appears only when the plan is premium and the user is not. A premium
            // user sees every plan in full.
            if (it.dietPlan.premium && !isPremium) {
                PremiumDietPlanView(calories.toString(), "$loss $userWeightUnit in ${it.dietPlan.numberOfDays} days", {
                    // The unlock button opens the bottom sheet with the premium key and this
                    // screen's source tag.
                    openBottomSheet("Premium", "Cat_Diet")
                }, onWatchAdClick = {
                    showLoader.value = true
                    showRewardedInterstitialAd(
                        context,
                        "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
                        {
                            // The loader flag was set just before the rewarded ad was requested
                            // and is handed to the load callback here.
                            DietPlanRewardedLoaded(context, showLoader)()
                        },
                        {
                            // Logged on dismissal, whatever happened with the reward callback.
                            EventsHelper.analytics(context, "Cat_Diet_Ad_Unlock")
                            DietPlanRewardedDismissed(context)()
                        }, {
                            // The reward callback builds DietPlanRewardUnlock from the view model
                            // and this plan's id, then invokes it with the lambda's implicit
                            // argument.
                            DietPlanRewardUnlock(dietPlanViewModel, dietPlanId)(it)
                        })
                }, {
                    navController.navigate(NestedNav.HealthAndMedical.route)
                })
            } else {
                // The summary line is built from the formatted loss, the stored unit string and
                // the day count, for example "5.9 kg in 30 days".
                DietPlanView(it, navController, dietPlanId, calories.toString(), "$loss $userWeightUnit in ${it.dietPlan.numberOfDays} days") {
                    navController.navigate(NestedNav.HealthAndMedical.route)
                }
            }
        }
    }
}

/**
 * The unlocked body. It reads the followed diet id and the review counters from
 * DataStoreViewModel, owns the two dialog flags, and sends follow actions to the scheduling route
 * for dietPlanId.
 */
@Composable
fun DietPlanView(
    planWithMeals: PlanWithMeals, navController: NavHostController, dietPlanId: Int, caloriePerDay: String,
    weightLossOnDiet: String, onHealthMedicalClick: () -> Unit,
) {
    val dataStore = hiltViewModel<DataStoreViewModel>()
    val currentDietPlanId = dataStore.currentDiet.collectAsState().value
    // Both loads run on every composition of this view, not inside an effect. Their results are
    // read through the flows collected below.
    dataStore.retrievePreference("s2R3")
    dataStore.loadFollowDietReviewTag()
    val followDiet =
        dataStore.followDietReviewTag.collectAsState()
    val viewCount =
        dataStore.dietViewCount.collectAsState()
    val ratingViewed =
        dataStore.appReviewed.collectAsState()
    // Starts false, so the rating prompt cannot appear until the stored flag emits true.
    val dietReviewEnable =
        dataStore.getPrefBoolean("s2R4").collectAsState(initial = false)


    val context = LocalContext.current

    val currentDietPlanAlertDialog = remember {
        mutableStateOf(false)
    }

    val showStyleFourRating = remember {
        mutableStateOf(false)
    }

    // Ask for a rating on the third diet view
    LaunchedEffect(key1 = viewCount.value, key2 = dietReviewEnable.value, block = {
        if (dietReviewEnable.value && !ratingViewed.value) {
            // Only an exact count of 3 shows the prompt. The effect reruns when the count or the
            // enable flag changes, and reads ratingViewed as it stands at that moment.
            if (viewCount.value == 3) {
                showStyleFourRating.value = true
            }
        }
    })

    if (showStyleFourRating.value) {
        Dialog(onDismissRequest = { showStyleFourRating.value = false }) {
            val text = stringResource(R.string.enjoying_diet_plan)
            StyleFour(
                text,
                {
                    showStyleFourRating.value = false
                    dataStore.saveAppReviewed(true)
                    // Requires LocalContext to be an Activity, because the cast throws otherwise.
                    // The rating is recorded as done before the rating flow starts.
                    EventsHelper.ratingApp(context as Activity)
                    EventsHelper.analytics(context, "Cat_Diet_R4_Done")
                },
                {
                    // Declining stores false, so the effect's ratingViewed check still passes if
                    // it runs again.
                    dataStore.saveAppReviewed(false)
                    showStyleFourRating.value = false
                })
        }
    }

    // Shown only when a diet is already being followed. Turning off usePlatformDefaultWidth lets
    // the dialog column span the screen minus its 15 dp padding.
    if (currentDietPlanAlertDialog.value) {
        Dialog(onDismissRequest = { currentDietPlanAlertDialog.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(C_F5F6FB), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(R.string.you_are_already_following_diet_plan_do_you_want_to_continue),
                    modifier = Modifier.padding(vertical = 20.dp),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.gotham_light)),
                    textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                currentDietPlanAlertDialog.value = false
                            },
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_light)),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.okay),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Confirming replaces the current diet by opening scheduling for
                                // this plan, then closes the dialog.
                                navController.navigate(NestedNav.ScheduleDietPlan.passDietPlanId(dietPlanId))
                                currentDietPlanAlertDialog.value = false
                            },
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_light)),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(C_F5F6FB)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(C_FF5151.copy(alpha = 0.05f))
                    .padding(20.dp)
            ) {
                Column(modifier = Modifier.align(Alignment.CenterStart)) {
                    Text(
                        text = weightLossOnDiet,
                        color = C_FF5151,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )
                    Text(
                        text = "approx $caloriePerDay kcal/day",
                        color = C_132529,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.gotham_light))
                    )
                }
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .background(C_FF5151)
                    ) {
                        Text(
                            text = stringResource(id = R.string.follow),
                            modifier = Modifier
                                .padding(horizontal = 15.dp, vertical = 10.dp)
                                .clickable {
                                    // A stored id of 0 is treated as no diet followed, so the user
                                    // goes straight to scheduling. Any other id first asks for
                                    // confirmation.
                                    if (currentDietPlanId == 0) {
                                        navController.navigate(
                                            NestedNav.ScheduleDietPlan.passDietPlanId(dietPlanId)
                                        )
                                    } else {
                                        currentDietPlanAlertDialog.value = true
                                    }
                                    // Logged on every tap, whichever branch was taken.
                                    EventsHelper.analytics(context, "Cat_Diet_Follow_tap")

                                },
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.gotham_bold))
                        )
                    }
                    Icon(painter = painterResource(id = R.drawable.share_plan),
                        contentDescription = "Share Icon",
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .clickable {
                                // Plain-text share of a fixed subject and store listing, sent
                                // through the system chooser so the user picks the target app.
                                val sendIntent = Intent().apply {
                                    action = Intent.ACTION_SEND
                                    type = "text/plain"
                                    putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        "Let me recommend you this application"
                                    )
                                    putExtra(
                                        Intent.EXTRA_TEXT,
                                        "https://play.google.com/store/apps/details?id=com.rennerel.dietplans&hl=en&gl=US"
                                    )
                                }
                                context.startActivity(
                                    Intent.createChooser(
                                        sendIntent,
                                        "choose one"
                                    )
                                )
                            }, tint = Color.Unspecified)
                }
            }
            Text(
                text = planWithMeals.dietPlan.description, modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 27.dp, end = 27.dp, bottom = 22.dp),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_light)),
                textAlign = TextAlign.Justify
            )
            // Orders meals by day, then by position within the day, so each day's meals are
            // contiguous and headers are emitted once per day.
            val meals = planWithMeals.mealList.sortedWith(
                compareBy<Meal> { it.day }.thenBy { it.position }
            )
            // Because this starts at 0, the first meal always gets a header unless its day is 0.
            // Meals with day 0 get no header.
            var mealDay = 0

            for (item in meals) {
                // Day header before the first meal of each day
                if (mealDay != item.day) {
                    mealDay = item.day
                    // The row has 30 dp padding and a 20 dp icon, so x = 40 dp is the calendar
                    // icon's centre. The line starts halfway down the header so the timeline
                    // begins below the icon.
                    Box(modifier = Modifier.drawBehind {
                        drawLine(
                            color = Color.LightGray,
                            start = Offset(x = 40.dp.toPx(), y = size.height / 2),
                            end = Offset(x = 40.dp.toPx(), y = size.height),
                            strokeWidth = 1.dp.toPx()
                        )
                    }) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 30.dp, vertical = 15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_calendar),
                                contentDescription = "Calendar Icon",
                                modifier = Modifier.size(20.dp)
                            )
                            Text(
                                text = "Day $mealDay", modifier = Modifier.padding(start = 10.dp),
                                color = C_132529,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(
                                    Font(R.font.gotham_book)
                                )
                            )
                        }
                    }
                }

                // The line spans each meal's full height, so consecutive meals and headers join
                // into one vertical line.
                Box(modifier = Modifier.drawBehind {
                    drawLine(
                        color = Color.LightGray,
                        start = Offset(x = 40.dp.toPx(), y = 0f),
                        end = Offset(x = 40.dp.toPx(), y = size.height),
                        strokeWidth = 1.dp.toPx()
                    )
                }) {
                    // Positions 1 to 5 pick the icon, label and colours. Any other position leaves
                    // the Box empty, so that meal draws nothing.
                    when (item.position) {
                        1 -> {
                            MealItem(
                                R.drawable.ic_breakfast,
                                stringResource(id = R.string.breakfast),
                                Color(0xFFFF8155), item.content, Color(0xFFFAECE8)
                            )
                        }

                        // Positions 2 and 4 share the snack icon, label and colours, between
                        // breakfast, lunch and dinner.
                        2 -> {
                            MealItem(
                                R.drawable.ic_snacks,
                                stringResource(id = R.string.snacks),
                                Color(0xFF8F5DFC), item.content, Color(0xFFEFE8F9)
                            )
                        }

                        3 -> {
                            MealItem(
                                R.drawable.ic_lunch,
                                stringResource(id = R.string.lunch),
                                Color(0xFF5891FC), item.content, Color(0xFFEAEDF9)
                            )
                        }

                        4 -> {
                            MealItem(
                                R.drawable.ic_snacks,
                                stringResource(id = R.string.snacks),
                                Color(0xFF8F5DFC), item.content, Color(0xFFEFE8F9)
                            )
                        }

                        5 -> {
                            MealItem(
                                R.drawable.ic_dinner,
                                stringResource(id = R.string.dinner),
                                Color(0xFF01C8AD), item.content, Color(0xFFE1F3F1)
                            )
                        }
                    }
                }

            }
            BasicButton(
                title = stringResource(id = R.string.follow_diet),
                titleColor = Color.White,
                background = C_FF5151
            ) {
                // Like the Follow chip, a followed diet must be confirmed in the dialog first.
                // The counter is read at tap time and incremented by one.
                if (currentDietPlanId == 0) navController.navigate(NestedNav.ScheduleDietPlan.passDietPlanId(dietPlanId))
                else currentDietPlanAlertDialog.value = true
                // The counter is saved on every tap, including when the confirmation dialog is
                // later cancelled.
                dataStore.saveFollowDietReviewTag(followDiet.value + 1)
            }
            Text(
                text = stringResource(id = R.string.health_and_medical_recommendation),
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Navigation is left to the caller. DietPlanScreen routes it to the health
                        // and medical screen.
                        onHealthMedicalClick()
                    },
                color = Color.Gray,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                style = TextStyle(textDecoration = TextDecoration.Underline)
            )

        }
    }
}

/**
 * Locked body for premium plans. Apart from sharing, every action is forwarded to the caller's
 * lambdas, which DietPlanScreen wires to the premium sheet, the rewarded ad and the health screen.
 * No meal content is shown.
 */
@Composable
fun PremiumDietPlanView(
    caloriePerDay: String,
    weightLossOnDiet: String,
    onUnlockClick: () -> Unit,
    onWatchAdClick: () -> Unit,
    onHealthMedicalClick: () -> Unit,
) {
    val context = LocalContext.current
    Box(modifier = Modifier
        .fillMaxSize()
        .background(C_F5F6FB)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Same summary card as the unlocked view, but with a neutral background and a lock
            // icon in place of the follow and share controls.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 12.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color(0xFFFAF8F9))
                    .padding(20.dp)
            ) {
                Column(modifier = Modifier.align(Alignment.CenterStart)) {
                    Text(
                        text = weightLossOnDiet,
                        color = C_FF5151,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )
                    Text(
                        text = "approx $caloriePerDay kcal/day",
                        color = C_132529,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.gotham_light))
                    )
                }
                Icon(
                    painter = painterResource(id = R.drawable.lock),
                    contentDescription = "Premium Diet Plan",
                    modifier = Modifier.align(Alignment.CenterEnd),
                    tint = Color.Unspecified
                )
            }

            BasicButton(
                title = stringResource(id = R.string.unlock_this_diet_plan),
                titleColor = Color.White,
                background = C_FF5151
            ) {
                onUnlockClick()
            }

            BasicButton(
                title = stringResource(id = R.string.watch_ad_to_unlock_this_diet_plan),
                titleColor = Color.White,
                background = C_FF5151
            ) {
                onWatchAdClick()
            }

            BasicButton(
                title = stringResource(id = R.string.share_this_diet_plan),
                titleColor = C_FF5151,
                background = Color(0xFFFFEEEE)
            ) {
                // Builds the same plain-text share intent as the unlocked view's share icon.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Let me recommend you this application"
                    )
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.rennerel.dietplans&hl=en&gl=US"
                    )
                }
                context.startActivity(Intent.createChooser(sendIntent, "choose one"))
            }

            Text(
                text = stringResource(id = R.string.health_and_medical_recommendation),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onHealthMedicalClick()
                    },
                color = Color.Gray,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                style = TextStyle(textDecoration = TextDecoration.Underline)
            )
        }
    }
}

/**
 * icon is a drawable resource id. titleColor and backgroundColor tint the label and the card, and
 * the position mapping in DietPlanView chooses them.
 */
@Composable
fun MealItem(
    icon: Int,
    title: String,
    titleColor: Color,
    content: String,
    backgroundColor: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 5.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column {
            // The circular icon sits in its own column, so the card beside it can take all
            // remaining width.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.LightGray.copy(alpha = 0.20f))
                    .padding(10.dp)
            ) {
                // The empty contentDescription leaves the icon out of accessibility, because the
                // title text already names the meal.
                Image(
                    painter = painterResource(id = icon), contentDescription = "",
                    modifier = Modifier.size(25.dp)
                )
            }
        }
        // The card fills the rest of the row, and its title and content are spaced 5 dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(backgroundColor)
                .padding(horizontal = 10.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.gotham_book))
            )
            Text(
                text = content,
                color = C_132529,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book))
            )
        }
    }
}
