/*
 * Lets the user pick daily meals from four fixed rows during onboarding, and lets Next proceed
 * only once at least three are picked. One remembered MutableTransitionState drives the screen: it
 * starts false with target true so everything animates in, and each way out sets the target to
 * false. Every child slides with its own delays inside AnimatedVisibility, so the screen only
 * counts as gone after its slowest animation ends. A check at the top of the next recomposition
 * then navigates back or forward according to moveBack and returns without drawing. Selections go
 * into a list shared with each MealItem, and its size gates the Next button.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper

/**
 * Uses the controller only to leave the screen once its exit animation has finished; nothing is
 * passed back to the caller.
 */
@Composable
fun EverydayMealScreen(navController: NavHostController) {
    // Context serves both the meal names, which are resolved once inside remember when the list is
    // built, and the analytics call below.
    val context = LocalContext.current
    // Starting at false with target true makes AnimatedVisibility see a change on first
    // composition and play the enter transitions. Because remember keeps the same instance, a
    // target set to false by a click survives recomposition until the leave check reads it.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // Each row carries its icon, a localized name, five Int values and its own Boolean state that
    // starts false. Four of the Int values change by 50 from one row to the next. The loop below
    // reads the row's timing as enterDuration, enterDelay, exitDuration and exitDelay.
    val mealList = remember {
        // A snapshot state list keeps the rows in the order breakfast, snacks, lunch, dinner,
        // which is also the order they are drawn in the column.
        mutableStateListOf(
            EverydayMeal(R.drawable.ic_breakfast, context.getString(R.string.breakfast), 500, 500, 2500, 700, 900, mutableStateOf(false)),
            EverydayMeal(R.drawable.ic_snacks, context.getString(R.string.snacks), 550, 550, 2500, 650, 850, mutableStateOf(false)),
            EverydayMeal(R.drawable.ic_lunch, context.getString(R.string.lunch), 600, 600, 2500, 600, 800, mutableStateOf(false)),
            EverydayMeal(R.drawable.ic_dinner, context.getString(R.string.dinner), 650, 650, 2500, 550, 750, mutableStateOf(false))
        )
    }
    // Starts empty, so the button is grey and inert on entry. Each MealItem receives this same
    // list, and changes to its size recompose this screen through the read below.
    val selectedMeals = remember { mutableStateListOf<String>() }
    // Held in state only so the button can read it; its value always comes from the next line, not
    // from this initial false.
    var atLeastThreeSelected by remember { mutableStateOf(false) }
    // Recomputed on every recomposition from the list size rather than kept in sync by hand. With
    // two picks the size is 2 and the flag is false, so the button stays LightGray and clicks do
    // nothing. A third pick makes the size 3, the flag true and the button C_FF5151.
    atLeastThreeSelected = selectedMeals.size >= 3
    // Direction of the pending exit. Only the first top-bar callback sets it true; Next and the
    // second callback leave it false, which sends the leave check forward to the Final route.
    var moveBack by remember { mutableStateOf(false) }

    // The exit animation has finished: leave the screen.
    if (!visibleState.targetState && !visibleState.currentState) {
        // Putting the target back to true makes this check fail on any later recomposition. That
        // way each finished exit requests navigation once, rather than on every pass while
        // currentState is still false.
        visibleState.targetState = true
        // When moveBack is true this returns to the previous back-stack entry; otherwise the Final
        // onboarding route is pushed on top of this one.
        if (moveBack) navController.popBackStack()
        else navController.navigate(OnBoardingNav.Final.route)
        // Returning here skips the analytics effect and all drawing for this pass, so the screen
        // shows nothing while navigation takes over.
        return
    }

    // Keyed on Unit, the event is logged once each time this screen enters composition, not on
    // each recomposition caused by selecting meals.
    LaunchedEffect(Unit) { EventsHelper.analytics(context, "OB10_view") }

    // The outer fade waits 1800 ms and then uses tween's default 300 ms, ending about 2100 ms
    // after the exit starts. The fixed children end sooner: top bar at 1100, progress bar at 1300,
    // title at 1500, note at 1100 and button at 800. Unless a meal row's own exit runs longer,
    // this fade decides when currentState turns false.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(),
        exit = fadeOut(tween(delayMillis = 1800))
    ) {
        // The background is applied before systemBarsPadding, so the color fills the whole screen
        // while the content stays clear of the status and navigation bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(C_F5F6FB)
                .systemBarsPadding(),
            contentAlignment = Alignment.TopStart,
            content = {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 19.dp, start = 13.dp, end = 13.dp)
                                .animateEnterExit(
                                    enter = slideInVertically(
                                        animationSpec = tween(durationMillis = 600, delayMillis = 800, easing = LinearOutSlowInEasing),
                                        initialOffsetY = { -it }
                                    ),
                                    exit = slideOutVertically(
                                        animationSpec = tween(durationMillis = 200, delayMillis = 900, easing = LinearOutSlowInEasing),
                                        targetOffsetY = { -it }
                                    )
                                ),
                            contentAlignment = Alignment.TopStart,
                            content = {
                                OnBoardingTopBar(
                                    10,
                                    false,
                                    {
                                        // Recorded before the exit starts, so that once the
                                        // animation ends the leave check pops the back stack
                                        // instead of going forward.
                                        moveBack = true
                                        // Starts the shared exit; the screen stays visible and
                                        // animating until the leave check at the top sees both
                                        // states false.
                                        visibleState.targetState = false
                                    },
                                    {
                                        // Starts the same exit with moveBack left false, so it
                                        // ends on the Final route. Unlike Next, it does not look
                                        // at the selection count.
                                        visibleState.targetState = false
                                    }
                                )
                            }
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp, start = 15.dp, end = 15.dp)
                                .animateEnterExit(
                                    enter = slideInVertically(
                                        animationSpec = tween(durationMillis = 400, delayMillis = 700, easing = LinearOutSlowInEasing),
                                        initialOffsetY = { -it }
                                    ),
                                    exit = slideOutVertically(
                                        animationSpec = tween(durationMillis = 300, delayMillis = 1000, easing = LinearOutSlowInEasing),
                                        targetOffsetY = { -it }
                                    )
                                ),
                            contentAlignment = Alignment.TopStart,
                            content = { OnBoardingProgressBar(1f) }
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(27.dp)
                                .animateEnterExit(
                                    enter = slideInVertically(
                                        animationSpec = tween(durationMillis = 300, delayMillis = 600, easing = LinearOutSlowInEasing),
                                        initialOffsetY = { -it }
                                    ),
                                    exit = slideOutVertically(
                                        animationSpec = tween(durationMillis = 500, delayMillis = 1000, easing = LinearOutSlowInEasing),
                                        targetOffsetY = { -it }
                                    )
                                ),
                            contentAlignment = Alignment.Center,
                            content = { OnBoardingTitle(stringResource(R.string.what_meals_would_you_like_to_have_on_a_daily_basis)) }
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(C_F5F6FB),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = {
                                mealList.forEach { meal ->
                                    val enterTransition = slideInVertically(
                                        animationSpec = tween(
                                            durationMillis = meal.enterDuration,
                                            delayMillis = meal.enterDelay,
                                            easing = LinearOutSlowInEasing
                                        ),
                                        initialOffsetY = remember(meal) { { fullHeight: Int -> fullHeight } }
                                    )
                                    // Rows leave upward by their full height, the opposite of
                                    // entering from below. remember(meal) keeps each offset lambda
                                    // the same instance for that row across recompositions.
                                    val exitTransition = slideOutVertically(
                                        animationSpec = tween(
                                            durationMillis = meal.exitDuration,
                                            delayMillis = meal.exitDelay,
                                            easing = LinearOutSlowInEasing
                                        ),
                                        targetOffsetY = remember(meal) { { fullHeight: Int -> -fullHeight } }
                                    )
                                    // Each meal row slides with its own timing from its
                                    // EverydayMeal values as part of the screen's own transition,
                                    // so the leave check waits for the slowest row too.
                                    Box(
                                        modifier = Modifier.animateEnterExit(
                                            enter = enterTransition,
                                            exit = exitTransition
                                        ),
                                        content = {
                                            MealItem(meal, selectedMeals)
                                        }
                                    )
                                }
                            }
                        )
                        Text(
                            text = stringResource(R.string.select_at_least_3_meals_to_reach_your_daily_goal),
                            modifier = Modifier
                                .padding(15.dp)
                                .animateEnterExit(
                                    enter = slideInVertically(
                                        animationSpec = tween(durationMillis = 600, delayMillis = 800, easing = LinearOutSlowInEasing),
                                        initialOffsetY = { it }
                                    ),
                                    exit = slideOutVertically(
                                        animationSpec = tween(durationMillis = 200, delayMillis = 900, easing = LinearOutSlowInEasing),
                                        targetOffsetY = { -it }
                                    )
                                ),
                            textAlign = TextAlign.Center,
                            fontFamily = FontFamily(Font(R.font.gotham_light)),
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Box(
                            modifier = Modifier.animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(delayMillis = 500),
                                    initialOffsetY = { it }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing),
                                    targetOffsetY = { it }
                                )
                            ),
                            contentAlignment = Alignment.Center,
                            content = {
                                Box(
                                    modifier = Modifier,
                                    contentAlignment = Alignment.BottomCenter,
                                    content = {
                                        BasicButton(
                                            title = "Next",
                                            titleColor = Color.White,
                                            background = if (atLeastThreeSelected) C_FF5151 else Color.LightGray,
                                            onClick = { if (atLeastThreeSelected) visibleState.targetState = false }
                                        )
                                    }
                                )
                            }
                        )
                    }
                )
            }
        )
    }
}
