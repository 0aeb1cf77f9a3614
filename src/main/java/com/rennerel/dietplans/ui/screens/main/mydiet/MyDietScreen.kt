/*
 * Shows the user's current diet plan, or an animated gallery of diet images when no plan is
 * chosen. MyDietScreen reads the premium flag, current diet id and follow date from
 * DataStoreViewModel as Compose state. A diet id of 0 selects EmptyMyDietScreen, which hosts
 * AnimatedDietPlanList. Any other id loads the plan through DietPlanViewModel and hands it to
 * CurrentDietScreen. CurrentDietScreen only renders and forwards taps through callbacks, while
 * MyDietScreen decides navigation, premium gating, PDF creation and analytics events. Non-premium
 * users also get a banner ad pinned to the bottom.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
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
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.relation.PlanWithMeals
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.AutoScrollingLazyRow
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.AdmobBanner
import com.rennerel.dietplans.util.CreatePDF
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun MyDietScreen(
    navController: NavHostController,
    dietPlanViewModel: DietPlanViewModel,
    dataStoreViewModel: DataStoreViewModel,
    openBottomSheet: (String, String) -> Unit
) {

    val context = LocalContext.current
    // Built with the composition's context; only the print callback uses it, and only when the
    // user is a premium member.
    val createPDF = CreatePDF(context = context)
    // Reading .value of the collected state makes the screen recompose when the flag changes, so
    // the Edit, shopping-list and print gates and the ad banner all follow the latest value.
    val premiumMember = dataStoreViewModel.premiumMember.collectAsState().value
    // Captured once when the screen first enters composition and kept across recompositions;
    // nothing in this file updates it afterwards.
    val currentDate = remember {
        mutableStateOf(LocalDate.now())
    }

    // derivedStateOf recomputes the string only when currentDate changes, not on every
    // recomposition. The pattern gives an abbreviated month name in the default locale, a
    // two-digit zero-padded day and a four-digit year.
    val formattedDate by remember {
        derivedStateOf {
            val df = DateTimeFormatter.ofPattern("MMM dd, yyyy")
            df.format(currentDate.value)
        }
    }

    // An id of 0 means no diet is set; the checks below use it to hide the Edit link and to pick
    // the empty screen over the plan card.
    val currentDietId = dataStoreViewModel.currentDiet.collectAsState().value
    // Treated below as seconds since the epoch, not milliseconds.
    val dietPlanFollowingDate =
        dataStoreViewModel.dietFollowDate.collectAsState().value
    val pattern = "dd-MM-yy"
    val formatter = DateTimeFormatter.ofPattern(pattern)
    // The stored seconds are turned into a calendar day in the device's time zone, then printed as
    // two-digit day, month and year separated by dashes. The same stored value can therefore show
    // a different day on devices in different zones.
    val scheduleDateInString =
        dietPlanFollowingDate.let {
            formatter.format(
                Instant.ofEpochSecond(dietPlanFollowingDate).atZone(ZoneId.systemDefault())
                    .toLocalDate()
            )
        }
    // Keyed on Unit, so the view event is logged once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit) {
        EventsHelper.analytics(context, "Home_view")
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(C_F5F6FB)
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The Edit link and the title share one Box with separate alignments, so the title
            // stays centred whether or not Edit is shown.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 20.dp, end = 24.dp)
            ) {

                if (currentDietId != 0) {
                    // Passing a remembered interaction source with indication = null removes the
                    // ripple while keeping the text tappable; the same pattern is used for every
                    // clickable in this file.
                    val editButtonInteractionSource = remember { MutableInteractionSource() }
                    Text(
                        text = "Edit",
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .clickable(
                                interactionSource = editButtonInteractionSource,
                                indication = null
                            ) {
                                // Navigation is requested before the analytics call; both run only
                                // when a diet is set, since the link is not composed otherwise.
                                navController.navigate(NestedNav.EditMealReminder.route)
                                EventsHelper.analytics(context, "Home_Plan_Edit")
                            }
                    )
                }
                Text(
                    text = stringResource(id = R.string.my_diet),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    color = C_132529
                )
            }


            // Shows today's date from currentDate, not the diet's start date, which is shown
            // inside the plan card.
            Text(
                text = formattedDate,
                modifier = Modifier.padding(top = 30.dp),
                color = C_132529,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )

            if (currentDietId == 0) {
                EmptyMyDietScreen(
                    onClick = {
                        // Pops back to the start screen as the tabs do, so the back stack does
                        // not grow each time the empty state is tapped.
                        navController.navigate("category_graph", MyDietNavOptions(navController))
                    },
                )
            } else {
                // observeAsState yields null until the LiveData first emits, so nothing is drawn
                // in this slot until the plan loads.
                val planWithMeals =
                    dietPlanViewModel.getMeal(currentDietId).observeAsState().value
                if (planWithMeals != null) {
                    // The initial "" means the category line is composed empty until the flow
                    // emits a name.
                    val categoryName =
                        dietPlanViewModel.getCategoryName(planWithMeals.dietPlan.categoryIdPk).collectAsState(
                            initial = ""
                        ).value
                    // dietStartDate is the dd-MM-yy string derived from the stored follow date.
                    // Both the card tap and the hint row inside CurrentDietScreen use the same
                    // onClick.
                    CurrentDietScreen(
                        dietStartDate = scheduleDateInString,
                        planWithMeals = planWithMeals,
                        categoryName = categoryName,
                        onClick = { navController.navigate(NestedNav.MyDietPlan.route) },
                        onShoppingListClick = {
                            if (premiumMember) {
                                // Premium users go straight to the shopping list, and others get
                                // the premium bottom sheet instead. The analytics event below is
                                // logged in both cases.
                                navController.navigate(NestedNav.ShoppingList.route)
                            } else {
                                openBottomSheet("Premium", "SL")
                            }
                            EventsHelper.analytics(context, "Home_Plan_SL_tap")
                        },
                        onPrintDietPlanScreen = {
                            if (premiumMember) {
                                // Uses the planWithMeals observed in this composition, so the PDF
                                // reflects the plan as last emitted by the LiveData.
                                createPDF.generatePDF(planWithMeals)
                            } else {
                                openBottomSheet("Premium", "")
                            }
                            EventsHelper.analytics(context, "Home_Plan_print")
                        }
                    )
                }
            }

            // The weighted spacer takes all leftover height in the column, which pushes the ad
            // banner to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            if (!premiumMember) {
                AdmobBanner(adRequest = dataStoreViewModel.adRequest)
            }

        }
    }

}

/**
 * Only the animated image rows react to taps: the same onClick is passed to both of their
 * overlays, and the two texts below are not clickable.
 */
@Composable
fun EmptyMyDietScreen(
    onClick: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 46.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        AnimatedDietPlanList(onClick)

        Text(
            text = stringResource(id = R.string.confused_about_which_diet_to_choose),
            modifier = Modifier.padding(top = 46.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            color = C_132529
        )

        Text(
            text = stringResource(id = R.string.select_from_150_mouth_watering_healthy_diets_based_on_various_categories),
            modifier = Modifier.padding(top = 15.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            color = Color(0xFF3D3C41)
        )

    }
}

@Composable
fun AnimatedDietPlanList(
    onClick: () -> Unit
) {

    // Eleven drawables, addressed through l1Indices below. Adding or removing an entry here needs
    // the matching change there, or the lookup l1[it] goes out of range.
    val l1 = listOf(
        R.drawable.blood_types_min,
        R.drawable.busy_life_style_min,
        R.drawable.celebrity_min,
        R.drawable.detox_min,
        R.drawable.doctors_way_min,
        R.drawable.fad_food_min,
        R.drawable.fixed_calarious_plan_min,
        R.drawable.flat_belly_min,
        R.drawable.healthy_min,
        R.drawable.high_protein_min,
        R.drawable.zone_min
    )

    // Ten drawables, addressed through l2Indices; the same size rule applies.
    val l2 = listOf(
        R.drawable.keto_min,
        R.drawable.low_carb_min,
        R.drawable.vegetarian_min,
        R.drawable.wedding_,
        R.drawable.montignac_min,
        R.drawable.paleo_min,
        R.drawable.scarsdale_min,
        R.drawable.low_glycemic_index_min,
        R.drawable.low_cholesterol_min,
        R.drawable.immunity_boostin_min
    )

    // One shared transition drives the rotation of every image in both rows, so all images turn in
    // step.
    val infiniteTransition = rememberInfiniteTransition()
    // The angle climbs linearly from 0 to 360 over 20000 ms. RepeatMode.Reverse then runs it back
    // down, so a full cycle lasts 40 s. After 5000 ms the angle is 90, and it is 90 again 35 s
    // into the cycle.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(20000, 0, LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Indices into l1 / l2; the rows scroll over these and look up the drawable
    val l1Indices = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
    // Must stay in the range 0..9 to match the ten entries of l2; an index of 10 would throw when
    // the row looks up l2[it].
    val l2Indices = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // The Box stacks its children, and the overlay is drawn after the row. The overlay
        // therefore sits on top and receives the taps meant to open the category screen.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // Each item is an index, and the lambda maps it to the drawable through l1.
                AutoScrollingLazyRow(items = l1Indices) {
                    Image(
                        painter = painterResource(id = l1[it]),
                        contentDescription = "banner",
                        modifier = Modifier
                            .padding(horizontal = 17.dp, vertical = 0.dp)
                            .rotate(angle)
                    )
                }
            }
            // Transparent overlay that makes the scrolling row clickable
            val emptyImageInteractionSource = remember {
                MutableInteractionSource()
            }
            // The fixed 150.dp height does not follow the row's measured height. The tappable band
            // is centred in the Box by its contentAlignment, and any part of the row outside that
            // band does not react to taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .background(Color.Transparent)
                    .clickable(
                        interactionSource = emptyImageInteractionSource,
                        indication = null,
                        onClick = onClick
                    )
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                AutoScrollingLazyRow(items = l2Indices) {
                    Image(
                        painter = painterResource(id = l2[it]),
                        contentDescription = "banner",
                        modifier = Modifier
                            .padding(horizontal = 17.dp, vertical = 0.dp)
                            .rotate(angle)
                    )
                }
            }

            // The second row gets its own remembered interaction source, but the overlay itself
            // works like the first.
            val emptyImageInteractionSourceTwo = remember {
                MutableInteractionSource()
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .background(Color.Transparent)
                    .clickable(
                        interactionSource = emptyImageInteractionSourceTwo,
                        indication = null,
                        onClick = onClick
                    )
            )
        }
    }

}

/**
 * Stateless: it draws the plan card and forwards taps. The card body and the "tap to see" row both
 * call onClick, while the two action columns call their own callbacks.
 */
@Composable
fun CurrentDietScreen(
    dietStartDate: String,
    planWithMeals: PlanWithMeals,
    categoryName: String,
    onClick: () -> Unit,
    onShoppingListClick: () -> Unit,
    onPrintDietPlanScreen: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 50.dp),
        horizontalAlignment = Alignment.Start
    ) {

        val interactionSource = remember { MutableInteractionSource() }
        // Modifier order matters here. The shadow comes before clip so it is drawn outside the
        // rounded shape, and clip comes before background so the white fill takes the rounded
        // corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .shadow(elevation = 2.dp, shape = RoundedCornerShape(30.dp))
                .clip(RoundedCornerShape(30.dp))
                .background(Color.White)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Padding is applied before clip and background, so the red panel is inset 16.dp from
            // the card edges inside the fixed 278.dp height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(278.dp)
                    .padding(16.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(C_FF5151),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.padding(15.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = dietStartDate,
                            fontSize = 30.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                            color = Color.White
                        )

                        Text(
                            text = stringResource(id = R.string.your_diet_is_set_to_start_on_the_above_date),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_light)),
                            color = Color.White
                        )

                    }

                    // offset and scale change only where and how large the image is drawn, not its
                    // layout size. The 1.5x enlargement can therefore spill past the red panel's
                    // corner without moving the text beside it.
                    Image(
                        painter = painterResource(id = R.drawable.doctors_way_min),
                        contentDescription = "",
                        modifier = Modifier
                            .offset(x = 10.dp, y = (-10).dp)
                            .scale(1.5f)
                    )
                }

                // Inside the fixed-height panel, the weighted spacer pushes the category and plan
                // name to the bottom edge.
                Spacer(modifier = Modifier.weight(1f))

                Column(
                    modifier = Modifier.padding(15.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    // Shown empty until the category name flow emits.
                    Text(
                        text = categoryName,
                        modifier = Modifier.padding(start = 3.dp, bottom = 5.dp),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_light)),
                        color = Color.White,
                        lineHeight = 18.sp
                    )

                    Text(
                        text = planWithMeals.dietPlan.name,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        color = Color.White
                    )

                }
            }

            // SpaceEvenly gives equal gaps around the shopping-list column, the divider and the
            // print column.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 9.dp, bottom = 21.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                val shoppingListInteractionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier.clickable(
                        interactionSource = shoppingListInteractionSource,
                        indication = null,
                        onClick = onShoppingListClick
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Color.Unspecified skips tinting, so the drawable keeps its own colours; the
                    // print icon below does the same.
                    Icon(
                        painter = painterResource(id = R.drawable.shopping),
                        contentDescription = "Shopping List Icon",
                        tint = Color.Unspecified
                    )

                    Text(
                        text = stringResource(id = R.string.shopping_list),
                        modifier = Modifier.padding(top = 5.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.gotham_book))
                    )
                }

                // A height of 56.dp and a width of 0.3.dp turn the divider into a thin vertical
                // rule between the two actions.
                Divider(
                    modifier = Modifier
                        .height(56.dp)
                        .width(0.3.dp),
                    color = Color(0xFFC8C8C8)
                )

                val printDietPlanInteractionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier.clickable(
                        interactionSource = printDietPlanInteractionSource,
                        indication = null,
                        onClick = onPrintDietPlanScreen
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.print),
                        contentDescription = "Print Diet Plan Icon",
                        tint = Color.Unspecified
                    )

                    Text(
                        text = stringResource(id = R.string.print_diet_plan),
                        modifier = Modifier.padding(top = 5.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.gotham_book))
                    )
                }
            }
        }

        val pointerInteractionSource = remember { MutableInteractionSource() }
        // The inner padding(13.dp) comes before clickable, so only the content area inside that
        // 13.dp white margin responds to taps; taps on the margin itself do nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp, vertical = 10.dp)
                .shadow(elevation = 2.dp, shape = RoundedCornerShape(15.dp))
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White)
                .padding(13.dp)
                .clickable(
                    interactionSource = pointerInteractionSource,
                    indication = null,
                    onClick = onClick
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(id = R.string.tap_to_see_your_diet_plan),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Center,
                color = Color.Black
            )

            Image(
                painter = painterResource(id = R.drawable.ic_point),
                contentDescription = "Point",
                modifier = Modifier.padding(start = 5.dp)
            )
        }
    }
}
