/*
 * Shows the onboarding step where the user picks one of five activity levels, each drawn with an
 * icon, a title and a description, and wraps that choice in staggered enter and exit animations.
 * One MutableTransitionState drives the flow: it starts hidden and targets visible, and a row tap
 * or the top bar's back lambda sets the target to hidden. Once the exit has fully settled, the
 * next composition either pops the back stack or saves the chosen title through
 * DataStoreViewModel, copies it into the shared User and navigates to the next onboarding route.
 * The moveBack and optionSelected states carry the user's intent from the tap to that branch,
 * which runs only after every exit animation ends.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.theme.C_424242
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun ActivityLevelScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userDetails: User
) {
    // Read during composition so the analytics call inside LaunchedEffect has a Context.
    val context = LocalContext.current
    // Starting from false with a target of true makes the first composition play the enter
    // animation from hidden instead of appearing at once.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // Each row's timing and offset come from its numbers, so the rows enter and leave at different
    // moments.
    val levels = listOf(
        ActivityLevel(
            R.drawable.ic_sedentary,
            stringResource(R.string.sedentary),
            stringResource(R.string.little_to_no_exercise),
            500, 500, 2500, 700, 900
        ),
        ActivityLevel(
            R.drawable.ic_lightlyactive,
            stringResource(R.string.lightly_active),
            stringResource(R.string.exercise_1_3_days_week),
            550, 550, 2500, 650, 850
        ),
        ActivityLevel(
            R.drawable.ic_moderately,
            stringResource(R.string.moderately_active),
            stringResource(R.string.exercise_3_5_days_week),
            600, 600, 2500, 600, 800
        ),
        ActivityLevel(
            R.drawable.ic_veryactive,
            stringResource(R.string.very_active),
            stringResource(R.string.exercise_6_7_days_week),
            650, 650, 2500, 550, 750
        ),
        ActivityLevel(
            R.drawable.ic_fire,
            stringResource(R.string.extra_active),
            stringResource(R.string.physical_job_or_2x_training_everyday),
            700, 700, 2500, 500, 700
        )
    )
    // Seeded from the user's stored level, so a level saved earlier shows bold again. The value
    // kept is a row title, and a stored value that matches no title leaves every row at normal
    // weight.
    val optionSelected = remember { mutableStateOf(userDetails.userActivityLevel) }

    // Chooses what happens after the exit animation: true pops back, false saves and moves
    // forward.
    val moveBack = remember { mutableStateOf(false) }
    // Both states are false only after the exit transition has settled, not merely been requested,
    // so navigation waits for the slowest animation.
    if (!visibleState.targetState && !visibleState.currentState) {
        // The exit animation has finished: go back or continue to the next step
        visibleState.targetState = true
        // Setting the target back to true first stops this branch from running again on a later
        // recomposition, which would otherwise save and navigate repeatedly.
        if (moveBack.value) {
            navController.popBackStack()
        } else {
            // The selection is persisted and also written into the shared User object, so code
            // holding the same User sees the new level.
            dataStoreViewModel.saveActivityLevel(optionSelected.value)
            userDetails.userActivityLevel = optionSelected.value
            navController.navigate(OnBoardingNav.FamilierWithDiet.route)
        }
        // Nothing is drawn in the composition that performs navigation.
        return
    }
    // Keyed on Unit, so the view event is sent once each time this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit ){
        EventsHelper.analytics(context, "OB6_view")
    }
    // The outer fade waits 1800 ms and then runs for the default 300 ms, ending at 2100 ms. That
    // keeps the whole screen visible while the children slide out, since the top bar ends at 1100
    // ms, the progress bar at 1300 ms and the title at 1500 ms.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(delayMillis = 1800))
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = C_F5F6FB)
                .systemBarsPadding()
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top Bar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 13.dp, top = 29.dp, end = 13.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(600, 800, easing = LinearOutSlowInEasing),
                                initialOffsetY = { -it }
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(200, 900, easing = LinearOutSlowInEasing),
                                targetOffsetY = { -it }
                            )
                        )
                ) {
                    // Its enter has an 800 ms delay and 600 ms duration, ending at 1400 ms, after
                    // the title (900 ms) and the progress bar (1100 ms), so the header settles
                    // from the bottom up.
                    OnBoardingTopBar(
                        6,
                        false,
                        {
                            // Hides the screen and marks the move as backward, so when the exit
                            // settles the screen pops instead of saving a selection.
                            visibleState.targetState = false
                            moveBack.value = true
                        },
                        {}
                    )
                }
                // Progress Bar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 14.dp, end = 15.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(400, 700, easing = LinearOutSlowInEasing),
                                initialOffsetY = { -it }
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(300, 1000, easing = LinearOutSlowInEasing),
                                targetOffsetY = { -it }
                            )
                        )
                ) {
                    // Its exit starts at 1000 ms, after the top bar has already finished leaving
                    // at 1100 ms minus its 200 ms run.
                    OnBoardingProgressBar(0.6f)
                }
                // Animated Title
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(27.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(300, 600, easing = LinearOutSlowInEasing),
                                initialOffsetY = { -it }
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(500, 1000, easing = LinearOutSlowInEasing),
                                targetOffsetY = { -it }
                            )
                        )
                ) {
                    // The title enters first, at 600 ms, and leaves last, finishing at 1500 ms.
                    OnBoardingTitle(stringResource(R.string.what_s_your_activity_level))
                }
                // Selection Options
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(C_F5F6FB),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Rows are laid out in list order from sedentary to extra active, and each one
                    // animates on its own schedule inside the shared transition.
                    for (level in levels) {
                        // The offsets are remembered per level so the same lambdas are passed
                        // while that level stays equal. Each row starts level.offset px below its
                        // place.
                        val enterOffset = remember(level) { { _: Int -> level.offset } }
                        val exitOffset = remember(level) { { _: Int -> level.offset } }
                        // Each row slides with its own timing and offset as part of the screen's
                        // transition, so navigation waits for the slowest row too.
                        Box(modifier = Modifier.animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(level.enterDuration, level.enterDelay, easing = LinearOutSlowInEasing),
                                initialOffsetY = enterOffset
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(level.exitDuration, level.exitDelay, easing = LinearOutSlowInEasing),
                                targetOffsetY = exitOffset
                            )
                        )) {
                            // The whole padded row is the click target, not just the text.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp, vertical = 6.dp)
                                    .clickable {
                                        // The tapped title becomes the selection before the exit
                                        // starts, so the save branch reads it once the animation
                                        // finishes. A second tap during the exit only replaces the
                                        // title.
                                        optionSelected.value = level.title
                                        visibleState.targetState = false
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The image is decorative next to the title, so it carries no
                                // content description.
                                Image(
                                    painter = painterResource(level.icon),
                                    contentDescription = null
                                )
                                Column(modifier = Modifier.padding(start = 12.dp)) {
                                    // Bold marks the row whose title equals the current selection.
                                    // The change shows during the exit, before the screen leaves.
                                    Text(
                                        text = level.title,
                                        fontWeight = if (optionSelected.value == level.title) FontWeight.Bold else FontWeight.Normal
                                    )
                                    // The smaller description line sits under the title in the
                                    // same column.
                                    Text(
                                        text = level.description,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                    }
                }
                // Bottom Text
                Spacer(modifier = Modifier.weight(1f))
                // Its 1400 ms delay matches the end of the top bar's slide, so this note appears
                // after the header has settled. The Spacer above with weight 1 pushes it to the
                // bottom of the screen.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp, vertical = 20.dp)
                        .animateEnterExit(
                            enter = fadeIn(animationSpec = tween(delayMillis = 1400)),
                            exit = fadeOut(),
                        ),
                    text = stringResource(R.string.this_selection_can_be_changed_later_within_the_application),
                    color = C_424242,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_light)),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
