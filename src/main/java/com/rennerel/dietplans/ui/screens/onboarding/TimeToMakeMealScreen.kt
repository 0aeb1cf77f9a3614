/*
 * Shows an onboarding step where the user picks how long they spend preparing meals from three
 * clock options, animating the whole screen in and out. One MutableTransitionState drives a single
 * AnimatedVisibility. The top bar callbacks record the direction and set the target to false. Once
 * the exit transition has finished, the next recomposition navigates back or on to the everyday
 * meal route. Each child slides with its own staggered tween timing, and the starting selection
 * comes from the user's stored userTimeToMakeMeal.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.util.EventsHelper

@Composable
fun TimeToMakeMealScreen(navController: NavHostController, userDetails: User) {

    val context = LocalContext.current
    // Creating the state as false and then setting the target to true makes the enter animation
    // play on first composition instead of starting already visible.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
    // The three entries differ only in icon, label and their numeric values, which the option rows
    // below read for their enter and exit animations.
    val listOfOptions = listOf(TimeList(R.drawable.ic_clock1,stringResource
        (R.string.up_to_30_minutes),500,500,2500,700,900), TimeList
        (R.drawable.ic_clock2,stringResource(R.string.up_to_1_hour),600,600,2500,600,800), TimeList
        (R.drawable.ic_clock3,stringResource(R.string.more_then_one_hour),700,700,2500,500,700))

    // This is remembered once, so it is seeded from the saved user value on first composition and
    // is not reset if userDetails changes later.
    var optionSelected by remember { mutableStateOf(userDetails.userTimeToMakeMeal) }

    // This records which top-bar action started the exit, and it is read only after the exit
    // animation ends to choose between popping back and moving forward.
    var moveBack by remember { mutableStateOf(false) }

    // Both states are false only after the exit transition has fully finished, so navigation waits
    // for the slide and fade animations instead of cutting them off.
    if(!isViewVisible.targetState && !isViewVisible.currentState)
    {
        // Setting the target back to true first moves the state out of the finished-exit case, so
        // a later recomposition does not fire navigation a second time.
        isViewVisible.targetState = true
        if(moveBack)
        {
            navController.popBackStack()
        }else{
            navController.navigate(OnBoardingNav.EverydayMeal.route)
        }

    }else{

        // Keying on Unit logs the view event once each time this branch enters composition, not on
        // every recomposition.
        LaunchedEffect(key1 = Unit) {
            EventsHelper.analytics(context,"OB9_view")
        }

        // The 1800 ms fade delay leaves room for the fixed slide-outs below to play first. For
        // example, the title exit starts at 1000 ms and lasts 500 ms, so it ends at 1500 ms.
        AnimatedVisibility(
            visibleState = isViewVisible,
            enter = fadeIn(initialAlpha = 0f),
            exit = fadeOut(targetAlpha = 0f, animationSpec = tween(
                delayMillis = 1800
            )),
        ) {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(C_F5F6FB)
                .systemBarsPadding(), Alignment.TopStart){
                Column(modifier = Modifier
                    .fillMaxSize(), Arrangement.Top, Alignment.CenterHorizontally) {

                    //Top bar
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 19.dp, start = 13.dp, end = 13.dp)
                        .animateEnterExit(enter = slideInVertically( tween(600, 800, LinearOutSlowInEasing )) { mTopBarEnterOffset },
                            exit = slideOutVertically( tween(200, 900, LinearOutSlowInEasing)) { mTopBarExitOffset }), Alignment.TopStart)
                    {
                        // Both callbacks only set the target to false, which starts the exit. The
                        // first one also marks the move as backward, and the actual navigation
                        // happens in the check above after the exit completes.
                        OnBoardingTopBar(9, false, {
                            moveBack = true
                            isViewVisible.targetState = false
                        }, {
                            isViewVisible.targetState = false
                        })
                    }
                    //Progress Bar
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp, start = 15.dp, end = 15.dp)
                        .animateEnterExit(enter = slideInVertically( tween(400, 700, LinearOutSlowInEasing)) { mProgressEnterOffset },
                            exit = slideOutVertically( tween(300, 1000, LinearOutSlowInEasing)) { mProgressExitOffset }), Alignment.TopStart)
                    {
                        OnBoardingProgressBar(0.9f)
                    }

                    //title text
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .padding(27.dp)
                        .animateEnterExit(enter = slideInVertically( tween(300, 600, LinearOutSlowInEasing)) { mTitleEnterOffset },
                            exit = slideOutVertically( tween(500, 1000, LinearOutSlowInEasing)) { mTitleExitOffset }), Alignment.Center)
                    {
                        OnBoardingTitle(stringResource(R.string.time_taken_for_meal_preparation_everyday))
                    }

//Content part

                    Column(modifier = Modifier.fillMaxWidth().background(C_F5F6FB),Arrangement.Top,
                        Alignment.CenterHorizontally) {
                        // Each option takes its enter and exit timing and offsets from its own
                        // TimeList values, so the options animate in sequence within the screen's
                        // transition, which the check above waits for.
                        listOfOptions.forEach{option ->
                            Box(Modifier.animateEnterExit(
                                enter = slideInVertically( tween(option.enterDuration, option.enterDelay, LinearOutSlowInEasing )) { enterOffset(option) },
                                exit = slideOutVertically( tween(option.exitDuration, option.exitDelay, LinearOutSlowInEasing)) { exitOffset(option) })){
                                // The row receives the current selection, the user and the shared
                                // transition state, so it works with the same visibility state
                                // that drives this screen's exit and navigation.
                                TimeOptionContent(option,optionSelected,userDetails,isViewVisible)
                            }
                        }
                    }
                }
            }

        }
    }
}
