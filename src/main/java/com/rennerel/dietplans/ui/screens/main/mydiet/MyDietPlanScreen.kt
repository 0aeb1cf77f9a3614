/*
 * Shows the followed diet plan one day at a time. The screen has a header with the plan's days and
 * its start date, a card pager with that day's meals in position order, a tip dialog, and a footer
 * for the shopping list and PDF printing. MyDietPlanScreen reads the current diet, follow date and
 * premium flag from DataStoreViewModel, and the day count, meals, plan name and tips from
 * DietPlanViewModel, then hands plain values to MealHeader, MealListPager and MealFooter. The
 * pager's own scrolling is off: drags on each card move it by hand, and on release
 * proceedPagerAnimation settles it and reports when the swipe ran past the first or last meal. The
 * screen then changes the viewed day, wrapping between the last day and day 1 and shifting the
 * start date by one plan length, which reloads that day's meals.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.rennerel.dietplans.ui.screens.main.mydiet

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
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
import androidx.compose.ui.zIndex
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavHostController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.Meal
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.CreatePDF
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.launch

/**
 * Builds the whole screen and owns its mutable state: the start date shown in the header, the day
 * being viewed and the last drag direction. Everything below reads these states and the drag
 * handlers write them, so a swipe that crosses a day boundary recomposes the header, requests new
 * meals and redraws the pager in one pass.
 */
@Composable
fun MyDietPlanScreen(
    navController: NavHostController,
    dietPlanViewModel: DietPlanViewModel,
    dataStoreViewModel: DataStoreViewModel,
    openBottomSheet: (String, String) -> Unit
) {
    // Used both for PDF generation and for the analytics events logged below.
    val context = LocalContext.current
    val generatePDF = CreatePDF(context)
    // Premium flag that gates the shopping list and print actions in the footer.
    val premiumMember by dataStoreViewModel.premiumMember.collectAsState()
    // Scope tied to this composable; drag deltas and the settle step run in it because pager
    // scrolling suspends.
    val coroutineScope = rememberCoroutineScope()
    // Shared by the pager, the indicator bars inside each card and proceedPagerAnimation, which
    // reads its current page and fractional offset.
    val pagerState = rememberPagerState()
    // Sign of the most recent drag delta: 1 for right, -1 for left. It stays 0 until the first
    // drag.
    var directionState by remember { mutableStateOf(0) }
    // Read once when the screen first composes, so the day count below does not advance if the
    // screen stays open past midnight.
    val todayDate by remember { mutableStateOf(LocalDate.now()) }

    val date by dataStoreViewModel.dietFollowDate.collectAsState()
    // The stored follow date is in epoch seconds and is turned into a calendar date in the
    // device's time zone, so the same stored value can land on a different day in another zone.
    val followedDate = Instant.ofEpochSecond(date).atZone(ZoneId.systemDefault()).toLocalDate()


    // Kept in its own state, apart from the stored date, so swiping past either end of the plan
    // can shift it by whole plan lengths. With no remember key it is set only from the follow date
    // seen in the first composition.
    var dietFollowedDate by remember {

        mutableStateOf(
            LocalDate.of(
                followedDate.year,
                followedDate.month,
                followedDate.dayOfMonth
            )
        )
    }



    val dietId by dataStoreViewModel.currentDiet.collectAsState() //fetch meal data when diet changes

    // The full plan is null until the LiveData delivers; only the print action uses it.
    val dietPlan by dietPlanViewModel.getMeal(dietId).observeAsState()
    // Reruns whenever dietId changes so the view model looks up the day count of the newly
    // selected diet.
    LaunchedEffect(dietId) { dietPlanViewModel.getDietNumberOfDays(dietId) }
    // The flow from getNumberOfDays is fetched once and kept. Collecting it gives the plan length
    // that sizes the header circles, bounds currentDay and drives the wrap-around on swipes.
    val numberOfDays by remember {
        mutableStateOf(dietPlanViewModel.getNumberOfDays())
    }.value.collectAsState()
    // The whole span in days; adding 1 makes the start date itself day 1, so from the 3rd to the
    // 5th gives 2 + 1 = day 3.
    val dayDifference = ChronoUnit.DAYS.between(dietFollowedDate, todayDate).toInt() + 1
    // Keyed on numberOfDays, so the start value is taken again once the plan length arrives. Day 1
    // is used when the plan length is still 0 or today falls outside 1..numberOfDays.
    var currentDay by remember(numberOfDays) {
        mutableStateOf(
            if (numberOfDays == 0)
                1
            else
                if (dayDifference !in 1..numberOfDays) {
                    1
                } else {
                    dayDifference
                }
        )
    }

    // Recomputed only when dietFollowedDate changes, for example after a wrap-around swipe. The
    // pattern gives a two-digit day, the short month name in the default locale and a four-digit
    // year, joined by hyphens.
    val formattedDate by remember {
        derivedStateOf {
            val formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy")
            formatter.format(dietFollowedDate)

        }

    }


    // Requests the meals of the viewed day, so changing currentDay brings that day's cards into
    // the pager. It starts as an empty list, and the pager has no pages until data arrives.
    val meals by dietPlanViewModel.getFollowingDietMeal(dietId, currentDay).collectAsState(
        initial = listOf()
    )
    // Pages follow meal position, so page 0 holds the lowest position, which MealListPager shows
    // as breakfast.
    val mealsList = meals.sortedBy {
        it.position
    }


    // Set by the tip icon on any card and cleared by the dialog's dismiss and its okay button.
    val tipDialog = remember { mutableStateOf(false) }
    // Drawn once per opening of the dialog, from 1 to 119 inclusive.
    val tipsId = remember(tipDialog.value) { (1..119).random() }
    if (tipDialog.value) {
        // Turning off usePlatformDefaultWidth lets the dialog span the screen width, less the
        // 15.dp padding below.
        Dialog(
            onDismissRequest = { tipDialog.value = false }, properties =
            DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The negative spacing pulls the card 50.dp up under the round icon so the icon
            // overlaps the card's top edge. The card's 40.dp top padding keeps the tip text clear
            // of the overlap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy((-50).dp)
            ) {
                // A zIndex of 2 against the card's 1 draws the icon above the card where the two
                // overlap.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .border(3.dp, Color.White, CircleShape)
                        .background(C_F5F6FB)
                        .padding(34.dp)
                        .zIndex(2f),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_tip),
                        contentDescription = "Tip Icon",
                        modifier = Modifier.size(40.dp)
                    )

                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(C_F5F6FB)
                        .padding(top = 40.dp)
                        .zIndex(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The text stays empty until the tip for the drawn id arrives.
                    val tip by dietPlanViewModel.getRandomTip(tipsId).collectAsState(initial = "")
                    Text(
                        text = tip,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(22.dp),
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_light)),
                        textAlign = TextAlign.Center
                    )
                    BasicButton(
                        title = stringResource(id = R.string.okay), titleColor = Color.White,
                        background = C_FF5151
                    ) {
                        tipDialog.value = false

                    }

                }
            }
        }
    }
    // Keyed on Unit, so the view event is logged once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit, block = {
        EventsHelper.analytics(context, "Home_Plan_view")
    })
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(C_F5F6FB),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back pops this screen and logs a close event; the trailing lambda opens the meal
        // reminder editor and logs an edit event.
        MealHeader(formattedDate, currentDay, numberOfDays,
            {
                navController.popBackStack()
                EventsHelper.analytics(context, "Home_Plan_close")

            }
        ) {
            navController.navigate(route = NestedNav.EditMealReminder.route)
            EventsHelper.analytics(context, "Home_Plan_Edit")

        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 35.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With user scrolling off, the pager moves only through the drag handler on each
                // card and through proceedPagerAnimation. Its page count follows the sorted meals
                // of the viewed day.
                HorizontalPager(
                    count = mealsList.size, state = pagerState,
                    verticalAlignment = Alignment.Top,
                    userScrollEnabled = false
                ) { index ->
                    val meal = mealsList[index]
                    // Empty until the name loads, so the card's top line is briefly blank.
                    val dietPlanName by dietPlanViewModel.getDietPlanName(dietId)
                        .collectAsState(initial = "")
                    MealListPager(
                        meal, dietPlanName, mealsList.size, currentDay, numberOfDays, {
                            tipDialog.value = true
                        },
                        pagerState = pagerState,
                        Modifier.pointerInput(numberOfDays, mealsList.size) {
                            // The pointerInput keys restart this detector when the plan length or
                            // meal count changes, so the settle call gets the current values
                            // instead of those captured when it started.
                            detectHorizontalDragGestures(onDragEnd = {
                                coroutineScope.launch {
                                    // Runs after the finger lifts, using only the sign of the last
                                    // drag delta. A true result means the swipe went past the last
                                    // meal (left) or the first (right), and the pager has already
                                    // turned to the other end.
                                    val dayChanged = proceedPagerAnimation(
                                        pagerState,
                                        directionState,
                                        mealsList.size,
                                        numberOfDays
                                    )
                                    if (dayChanged) {
                                        when (directionState) {
                                            -1 -> {
                                                //swipe left
                                                if (currentDay < numberOfDays) {
                                                    // Moves to the next day; for example, day 3 of 7
                                                    // becomes day 4 and the meals for day 4 are
                                                    // requested.
                                                    currentDay += 1
                                                } else if (currentDay == numberOfDays) {
                                                    // Wraps from the last day to day 1 and moves the
                                                    // start date forward by the plan length, so on a
                                                    // 7-day plan the header date moves 7 days later.
                                                    currentDay = 1
                                                    dietFollowedDate = dietFollowedDate.plusDays(
                                                        numberOfDays.toLong()
                                                    )

                                                }

                                            }

                                            1 -> {
                                                //swipe right
                                                if (currentDay > 1) {
                                                    // Moves to the previous day; for example, day 4
                                                    // becomes day 3 and the pager now shows its last
                                                    // meal.
                                                    currentDay -= 1
                                                } else if (currentDay == 1) {
                                                    // Wraps to the last day and moves the start date
                                                    // back by the plan length, e.g. 7 days for a 7-day
                                                    // plan.
                                                    currentDay = numberOfDays
                                                    dietFollowedDate = dietFollowedDate.minusDays(
                                                        numberOfDays.toLong()
                                                    )
                                                }

                                            }
                                        }
                                    }
                                }
                            }) { _, dragAmount ->
                                coroutineScope.launch {
                                    // Moves the pager with the finger. A drag to the right gives a
                                    // positive delta, and scrolling by its negative moves toward
                                    // earlier pages.
                                    pagerState.scrollBy(-dragAmount)
                                    // A zero delta counts as left. Only the last delta's sign
                                    // reaches proceedPagerAnimation, so a drag that reverses at
                                    // the end is settled in the final direction.
                                    directionState = if (dragAmount > 0) {
                                        1
                                    } else {
                                        -1
                                    }
                                }
                            }
                        }
                    )


                }
                // Both actions need premiumMember to be exactly true. Otherwise the premium bottom
                // sheet opens, with "SL" as the second argument for the shopping list and an empty
                // string for printing.
                MealFooter(onShoppingListClick = {
                    if (premiumMember == true) {
                        navController.navigate(route = NestedNav.ShoppingList.route)
                    } else
                        openBottomSheet("Premium", "SL")

                }, onPrintDietPlanScreen = {
                    if (premiumMember == true) {
                        // While the plan has not loaded, dietPlan is null and the tap prints
                        // nothing.
                        dietPlan?.let { generatePDF.generatePDF(it) }
                    } else
                        openBottomSheet("Premium", "")
                })
            }
        }
    }
}

//Custom Composable components for MyDietScreen
@Composable
fun MealHeader(
    formattedDate: String,
    currentDay: Int,
    numberOfDays: Int,
    onBackClick: () -> Unit,
    onEditClick: () -> Unit
) {
    // Stateless header. The caller supplies the formatted date, the viewed day, the plan length
    // and both click actions, so all date and day logic stays in MyDietPlanScreen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 20.dp, end = 24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Passing a null indication with this source means the back icon shows no ripple when
            // tapped; the edit text below does the same with its own source.
            val interactionSource = remember { MutableInteractionSource() }
            Icon(imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back Icon",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        onBackClick()
                    }
            )
            Text(
                text = stringResource(id = R.string.my_diet),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontWeight = FontWeight.Normal
            )
            val interactions = remember { MutableInteractionSource() }
            Text(
                text = stringResource(id = R.string.edit),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable(interactionSource = interactions, indication = null) {

                        onEditClick()
                    })
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 38.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top

        ) {
            // Draws one circle per plan day. The viewed day is filled red with white text and no
            // visible border; the rest are white with black text and a grey border. A plan length
            // of 0 shows no circles.
            if (numberOfDays >= 1) {
                for (day in 1..numberOfDays) {
                    DayNumber(
                        day,
                        if (currentDay == day) Color.White else Color.Black,
                        if (currentDay == day) C_FF5151 else Color.White,
                        if (currentDay == day) Color.Transparent else Color(0xFFC8C8C8)
                    )
                }
            }

        }
        // Shows the start date from dietFollowedDate, which wrap-around swipes move by whole plan
        // lengths.
        Text(
            text = formattedDate, modifier = Modifier
                .padding(top = 15.dp, bottom = 12.dp),
            color = C_132529,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Draws one meal card. Its colour, label and icon come from meal.position, the body text from
 * meal.content, and the day line and bars from the values passed in. The caller's modifier carries
 * the drag handling.
 */
@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
fun MealListPager(
    meal: Meal,
    dietPlanName: String,
    maxMeals: Int,
    currentDay: Int,
    numberOfDays: Int,
    onTipClick: () -> Unit,
    pagerState: PagerState,
    modifier: Modifier
) {
    var backgroundColor: Color
    var mealLabel: String
    var mealIcon: Int
    // Positions 2 and 4 both show as snacks with the same colour. Any position outside 1 to 5
    // falls back to the breakfast look.
    when (meal.position) {
        1 -> {
            backgroundColor = Color(0xFFFF8155)
            mealLabel = stringResource(id = R.string.breakfast)
            mealIcon = R.drawable.ic_breakfast
        }

        2 -> {
            backgroundColor = Color(0xFF516AFF)
            mealLabel = stringResource(id = R.string.snacks)
            mealIcon = R.drawable.ic_snacks

        }

        3 -> {
            backgroundColor = Color(0xFF0FAADF)
            mealLabel = stringResource(id = R.string.lunch)
            mealIcon = R.drawable.ic_lunch

        }

        4 -> {
            backgroundColor = Color(0xFF516AFF)
            mealLabel = stringResource(id = R.string.snacks)
            mealIcon = R.drawable.ic_snacks

        }

        5 -> {
            backgroundColor = Color(0xFF02BC91)
            mealLabel = stringResource(id = R.string.dinner)
            mealIcon = R.drawable.ic_dinner

        }

        else -> {
            backgroundColor = Color(0xFFFF8155)
            mealLabel = stringResource(id = R.string.breakfast)
            mealIcon = R.drawable.ic_breakfast
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The fixed 225.dp height gives the weighted Spacer below a bounded space to fill.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(225.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                        .align(Alignment.TopStart),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = mealIcon),
                        contentDescription = "Meal Icon",
                        tint = Color.Unspecified
                    )
                }
                // Starts 70.dp from the left, past the 50.dp icon circle and its spacing, so the
                // plan name and meal label sit beside the icon.
                Column(
                    modifier = Modifier
                        .height(50.dp)
                        .align(Alignment.TopStart)
                        .padding(start = 70.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = dietPlanName,
                        color = Color.White,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_light)),
                    )
                    Text(
                        text = mealLabel,
                        modifier = Modifier.padding(top = 3.dp),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold)),

                        )
                }
                // The tip icon opens the screen's tip dialog through onTipClick; its null
                // indication draws no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Icon(
                    painter = painterResource(id = R.drawable.ic_tip),
                    contentDescription = "",
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .size(26.dp)
                        .align(Alignment.TopEnd)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onTipClick()
                        }
                )

            }
            Text(
                text = meal.content,
                modifier = Modifier.padding(start = 20.dp, top = 15.dp, end = 20.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_light)),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
            // Takes all leftover height, so the day line and indicator bars sit at the bottom of
            // the card however long the meal text is.
            Spacer(modifier = Modifier.weight(1f))
            // Shows the viewed day rather than anything from the meal, so every card of one day
            // reads the same, for example "Day 3 of 7".
            Text(
                text = "Day $currentDay of $numberOfDays",
                modifier = Modifier.padding(start = 10.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                fontWeight = FontWeight.Bold


            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one bar per meal of the day. The bar at the pager's current page is solid
                // white and the others are 30% opaque, so with 4 meals on page 1 the second bar
                // stands out.
                for (i in 0 until maxMeals) {
                    MealIndicator(color = if (i == pagerState.currentPage) Color.White else Color.White.copy(
                        0.3f
                    ))
                }
            }

        }
    }
}

/**
 * Two tap targets split by a thin divider, with a swipe hint below. It only forwards taps; the
 * premium checks stay with the caller.
 */
@Composable
fun MealFooter(onShoppingListClick: () -> Unit, onPrintDietPlanScreen: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 9.dp, bottom = 21.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            Column(modifier = Modifier.clickable(interactionSource = interactionSource,
                indication = null) { onShoppingListClick()},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(id = R.drawable.shopping),
                    contentDescription = "Shopping List Icon",
                    tint = Color.Unspecified
                )
                Text(
                    text = stringResource(id = R.string.shopping_list),
                    modifier = Modifier.padding(top = 5.dp),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_light)),
                    fontWeight = FontWeight.Bold
                )
            }
            // The 0.3.dp width and 56.dp height make this a thin vertical rule between the two
            // actions.
            Divider(
                modifier = Modifier
                    .height(56.dp)
                    .width(0.3.dp), color = Color(0xFFC8C8C8)
            )
            val interaction = remember { MutableInteractionSource() }
            Column(modifier = Modifier.clickable(interactionSource = interaction,indication = null){
                onPrintDietPlanScreen()
            }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(id = R.drawable.print),
                    contentDescription = "Print Diet Plan Icon",
                    tint = Color.Unspecified
                )
                Text(
                    text = stringResource(id = R.string.print_diet_plan),
                    modifier = Modifier.padding(top = 5.dp),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_light)),
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // A static hint row; it has no click handling.
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.swipe_to_see_your_meals),
                fontSize = 12.sp, textAlign = TextAlign.Center
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = "Swipe Icons",
                modifier = Modifier
                    .size(20.dp)
                    .padding(start = 3.dp),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * One day circle. The colours come from the caller, so MealHeader decides which day stands out.
 */
@Composable
fun DayNumber(day: Int, textColor: Color, background: Color, border: Color) {
    // The 5.dp padding comes before the clip, so it spaces the circles apart instead of shrinking
    // the 32.dp circle.
    Box(
        modifier = Modifier
            .padding(5.dp)
            .clip(CircleShape)
            .background(background)
            .border(0.5.dp, border, CircleShape)
            .size(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = day.toString(),
            color = textColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.gotham_light))
        )
    }
}

/**
 * The RowScope receiver makes weight available, so each bar takes an equal share of the indicator
 * row's width.
 */
@Composable
fun RowScope.MealIndicator(color: Color) {
    Divider(
        modifier = Modifier
            .weight(1f)
            .padding(5.dp)
            .height(2.dp)
            .width(40.dp), color = color
    )
}

/**
 * Settles the pager after a drag: a drag to the left (-1) goes on to the next meal, to the right
 * (1) back to the one before. Past the last or first meal it turns to the first or last meal and
 * returns true, the day change for the caller.
 */
suspend fun proceedPagerAnimation(pagerState: PagerState, direction: Int, mealCount: Int, numberOfDays: Int): Boolean {
    // Fractional scroll position; for example, page 2 with an offset of 0.3 gives 2.3.
    val position = pagerState.currentPage + pagerState.currentPageOffset
    when {
        // With no meals or no plan length nothing moves and false is returned, so an empty day
        // never triggers a day change.
        mealCount == 0 || numberOfDays == 0 -> return false
        // With 4 meals, a left swipe from position 3 or beyond has run past the last meal. The
        // pager goes to the first page and the day changes.
        direction == -1 && position >= mealCount - 1 -> scrollToFirstPage(pagerState)
        // A right swipe at or before position 0 jumps without animation to the last page, for
        // example page 3 of 4, and the day goes back by one.
        direction == 1 && position <= 0 -> pagerState.scrollToPage(mealCount - 1)
        // Inside the list a left swipe settles forward, so position 2.3 rounds up to page 3. Any
        // other direction, including the initial 0, takes the floor in the next branch, where 2.3
        // settles back on page 2.
        direction == -1 -> { pagerState.animateScrollToPage(ceil(position).toInt()); return false }
        else -> { pagerState.animateScrollToPage(floor(position).toInt()); return false }
    }
    // Reached only from the two wrap branches above; every other branch has already returned
    // false.
    return true
}
