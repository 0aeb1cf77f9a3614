/*
 * Builds the diet-plan category screen: it derives a daily calorie need from the user's stored
 * profile, then lists each category as a title over a horizontal row of diet-plan cards. Profile
 * values and flags come from DataStoreViewModel flows, and the category list comes from
 * DietPlanViewModel.allCategories, all collected as Compose state so any change recomposes the
 * screen and recomputes every card's estimate. Each card shows how much weight the plan's calorie
 * gap would lose over its days. Tapping a card may bump a stored view count, then navigates to
 * that plan and logs an event. DietPlanItem draws one card and marks locked premium plans.
 */
package com.rennerel.dietplans.ui.screens.main.category

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.android.gms.ads.nativead.NativeAd
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.DietPlan
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.view.ScreenHeader
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.util.CallNativeAd
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.loadNativeAd
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import java.text.DecimalFormat

@Composable
fun CategoryScreen(navController: NavHostController, dietPlanViewModel: DietPlanViewModel) {

    val context = LocalContext.current
    // Holds the loaded native ad; it stays null until the load callback in the LaunchedEffect
    // below assigns it, and the ad block in the list draws nothing while it is null.
    var nativeAd by remember { mutableStateOf<NativeAd?>(null) }
    // Starts as an empty list, so the LazyColumn renders no items until the first emission
    // arrives.
    val categories by dietPlanViewModel.allCategories.collectAsState(emptyList())
    val dataStoreViewModel: DataStoreViewModel = hiltViewModel()
    val premiumMember = dataStoreViewModel.premiumMember.collectAsState().value
    val dietViewCount by dataStoreViewModel.dietViewCount.collectAsState()
    // Defaults to false until the preference is read; while false, tapping a card navigates
    // without changing the stored view count.
    val s2R4 by dataStoreViewModel.getPrefBoolean("s2R4").collectAsState(false)

    //Calculations for Weight Loss
    val getUserGender = dataStoreViewModel.userGender.collectAsState().value
    val userWeightUnit = dataStoreViewModel.userWeightUnit.collectAsState().value
    val getUserHeightUnit = dataStoreViewModel.userHeightUnit.collectAsState().value
    // Declared var because weight and height are converted to kilograms and centimetres in place
    // just below, before they feed the BMR formula.
    var getUserWeight = dataStoreViewModel.userWeight.collectAsState().value.toDouble()
    var getUserHeight = dataStoreViewModel.userHeight.collectAsState().value.toDouble()
    val getUserActivityLevel = dataStoreViewModel.userActivityLevel.collectAsState().value
    // Weight in pounds is converted for the formula, so 150 lbs becomes 67.5 kg; the unit string
    // itself is still used later to choose the display unit.
    if (userWeightUnit == stringResource(R.string.lbs)) {
        getUserWeight *= 0.45       //1 lb  = 0.45 kg
    }
    // Any height unit other than cm is treated as feet, so a stored 5.5 becomes 167.64 cm.
    if (getUserHeightUnit != stringResource(R.string.cm)) {
        getUserHeight = getUserHeight * 30.48   // ft to cm
    }
    // toInt truncates a fractional stored age, so 30.9 is used as 30.
    val getUserAge = dataStoreViewModel.userAge.collectAsState().value.toInt()
    //Calculating BMR based on gender
    val bmr: Double = if (getUserGender == stringResource(R.string.male)) {
        // Worked example: a 30-year-old male at 70 kg and 175 cm gives 66 + 962.5 + 875 - 202.8 =
        // 1700.7.
        66 + (13.75 * getUserWeight) + (5 * getUserHeight) - (6.76 * getUserAge)    //BMR Formula For Male
    } else {
        // Every gender value other than the male string, including an empty or unknown one, takes
        // this branch.
        655 + (9.6 * getUserWeight) + (1.8 * getUserHeight) - (4.7 * getUserAge)    //BMR Formula For Female
    }
    //Calculating TDEE based on user activity level
    val userTDEE: Double = when (getUserActivityLevel) {
        // Each level is matched against the localized resource text, so the stored value must
        // equal that text in the current locale, and an unmatched level falls back to the same 1.2
        // factor as sedentary. Continuing the example, sedentary gives 1.2 × 1700.7 = 2040.84.
        stringResource(R.string.sedentary) -> 1.2 * bmr
        stringResource(R.string.lightly_active) -> 1.375 * bmr
        stringResource(R.string.moderately_active) -> 1.55 * bmr
        stringResource(R.string.very_active) -> 1.725 * bmr
        stringResource(R.string.extra_active) -> 1.9 * bmr
        else -> 1.2 * bmr
    }

    // Keyed on Unit, so the view event and the ad request run once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        //Log Event
        EventsHelper.analytics(context, "Category_view")
        // The callback writes nativeAd state, which recomposes the list so the ad can appear in
        // the second category's item.
        loadNativeAd(context, "ca-app-pub-0000000000000000/0000000000") { ad ->
            nativeAd = ad
            Log.wtf("NativeTest", "Native Loaded")
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(C_F5F6FB)
    ) {
        Column(
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ScreenHeader(stringResource(R.string.categories))
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 5.dp),
            ) {
                // One item per category; each item is the category name over a horizontal row of
                // that category's diet plans.
                items(categories.size) { catIndex ->
                    val category = categories[catIndex]
                    // The ad is drawn only for non-premium users inside the second category's item,
                    // above its title, and only after it has loaded. Setting nativeAd recomposes the
                    // list so it appears.
                    if (catIndex == 1 && !premiumMember) {
                        Log.wtf("NativeTest", nativeAd.toString())
                        nativeAd?.let {
                            Log.wtf("NativeTest", "Native Loaded - 1")
                            CallNativeAd(it)
                        }
                    }
                    Text(
                        text = category.category.name,
                        modifier = Modifier.padding(start = 30.dp, top = 15.dp),
                        color = Color(0xFF3D3C41),
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        fontWeight = FontWeight.Bold,
                    )
                    // A horizontal row nested in each vertical list item, so each category's plans
                    // scroll independently.
                    LazyRow(contentPadding = PaddingValues(start = 15.dp)) {
                        // The estimate below is (TDEE − plan calories) × days / 7000, formatted to
                        // at most one decimal. With TDEE 2040.84, a 1200-calorie plan over 30 days
                        // gives 840.84 × 30 / 7000 ≈ 3.6036, shown as "3.6" for kg, or multiplied
                        // by 2.2046, "7.9" for lbs. A plan above the TDEE yields a negative
                        // figure.
                        items(category.dietPlans.size) { dpIndex ->
                            val dietPlan = category.dietPlans[dpIndex]
                            //Calculate the weight loss on selected Diet according to User TDEE
                            val weightLossOnDiet: String =
                                if (userWeightUnit == stringResource(R.string.lbs)) {
                                    //For LBS
                                    DecimalFormat("#.#").format(((userTDEE - dietPlan.calories) * dietPlan.numberOfDays / 7000) * 2.2046)
                                } else {
                                    //For KG
                                    DecimalFormat("#.#").format(((userTDEE - dietPlan.calories) * dietPlan.numberOfDays / 7000))
                                }
                            // Remembered per plan item so the clickable keeps the same interaction
                            // source across recompositions; with indication set to null no ripple
                            // is drawn on tap.
                            val interactionSource = remember { MutableInteractionSource() }
                            Box(
                                modifier = Modifier.clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) {
                                    // Saves the count read at the last composition plus one, so
                                    // the stored value advances by one per tap, and only while
                                    // s2R4 is true.
                                    if (s2R4) {
                                        //Increment Diet View
                                        dataStoreViewModel.saveDietViewCount(dietViewCount + 1)
                                    }
                                    //Navigate
                                    val passDietPlanId =
                                        NestedNav.DietPlan.passDietPlanId(dietPlan.dietPlanIdPk)
                                    // The route carries only the plan's primary key, built by
                                    // NestedNav.DietPlan.passDietPlanId.
                                    navController.navigate(passDietPlanId)
                                    //Event
                                    EventsHelper.analytics(context, "Cat_Diet_select")
                                }
                            ) {
                                // The label joins the estimate, the stored unit text and the plan
                                // length, so the example reads "3.6", then the unit text, then "in
                                // 30 days".
                                DietPlanItem(
                                    premiumMember = premiumMember,
                                    dietPlan = dietPlan,
                                    weightLossOnDiet = "$weightLossOnDiet $userWeightUnit in ${dietPlan.numberOfDays} days"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one fixed 303 by 208 dp card with the thumbnail on top, the weight-loss label under it,
 * the plan name at the bottom, and a lock icon at the bottom end for premium plans the user has
 * not unlocked.
 */
@Composable
fun DietPlanItem(premiumMember: Boolean, dietPlan: DietPlan, weightLossOnDiet: String) {
    val context = LocalContext.current
    // Resolves the drawable from the name stored on the plan. getIdentifier returns 0 when no
    // drawable has that name, so the stored thumbnail name has to match a drawable in this package
    // for painterResource to load it.
    val thumbnails =
        context.resources.getIdentifier(
            dietPlan.dietPlanThumbnail,
            "drawable",
            context.packageName
        )
    // Modifier order matters here: the outer 5dp padding leaves room for the shadow, the clip and
    // white background follow the rounded shape, and the inner 7dp padding insets the content
    // within it.
    ConstraintLayout(
        modifier = Modifier
            .padding(5.dp)
            .size(width = 303.dp, height = 208.dp)
            .shadow(elevation = 5.dp, shape = RoundedCornerShape(15.dp))
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White)
            .padding(7.dp)
    ) {
        // References that let the four children be constrained to one another below.
        val (banner, title, description, lock) = createRefs()
        // Centered horizontally at the top by linking both start and end to the parent;
        // ContentScale.Inside only shrinks the image and never enlarges it.
        Image(
            painter = painterResource(id = thumbnails),
            contentDescription = "",
            modifier = Modifier
                .padding(7.dp)
                .clip(RoundedCornerShape(10.dp))
                .constrainAs(banner) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentScale = ContentScale.Inside
        )
        // Constrained between the banner's bottom and the title's top, with its start aligned to
        // the banner's start.
        Text(
            text = weightLossOnDiet,
            modifier = Modifier
                .padding(horizontal = 5.dp, vertical = 5.dp)
                .constrainAs(description) {
                    top.linkTo(banner.bottom)
                    start.linkTo(banner.start)
                    bottom.linkTo(title.top)
                },
            color = C_132529,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_light)),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
        )
        // Pinned to the parent bottom below the description, so the name stays on the card's last
        // line.
        Text(
            text = dietPlan.name,
            modifier = Modifier
                .padding(start = 5.dp, bottom = 2.dp)
                .constrainAs(title) {
                    top.linkTo(description.bottom)
                    start.linkTo(banner.start)
                    bottom.linkTo(parent.bottom)
                },
            color = C_132529,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontWeight = FontWeight.Normal,
        )
        // Hidden with alpha 0 rather than removed, so the icon keeps its space and the layout is
        // the same for locked and unlocked plans. It is visible only when the plan is premium and
        // the user is not a premium member. Tint Unspecified keeps the drawable's own colors.
        Icon(
            painter = painterResource(id = R.drawable.lock),
            contentDescription = "Lock Icon",
            modifier = Modifier
                .alpha(alpha = if (dietPlan.premium && !premiumMember) 1f else 0f)
                .constrainAs(lock) {
                    top.linkTo(description.bottom)
                    end.linkTo(banner.end)
                    bottom.linkTo(parent.bottom)
                },
            tint = Color.Unspecified
        )
    }
}
