/*
 * Renders the seventh onboarding step, which asks how familiar the user is with dieting, as one
 * AnimatedVisibility transition whose parts each slide in and out on their own timing. A
 * remembered MutableTransitionState drives the whole screen. It starts hidden and targets visible,
 * so everything animates in on first composition. Navigation happens only after the exit
 * transition has fully finished, which is detected during recomposition; a remembered moveBack
 * flag then picks between popping the back stack and going to the diet-choice route. The selected
 * option sits in remembered state seeded from the user record and is passed to every option row.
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

@Composable
fun  FamiliarWithDietScreen(
    navController: NavHostController,
    userDetails : User
){

    val context = LocalContext.current

    // Starting at false and targeting true makes the content play its enter animation on first
    // composition, and remember keeps the same state object across recompositions so the exit
    // progress is not lost.
    var isVisible = remember{ MutableTransitionState(false).apply { targetState = true } }
    // Read only once the exit has finished, to choose the navigation direction.
    var moveBack = remember{ mutableStateOf(false)}

    // Rebuilt on each recomposition because stringResource must be called from composable code;
    // the three entries carry different timing numbers, with later rows having larger first two
    // values and smaller last two, which staggers the rows.
    val list = listOf<Levels>(

        Levels(
            R.drawable.ic_expert,
            stringResource(id = R.string.expert),
            500,500,2500,700,900
        ),

        Levels(
            R.drawable.ic_tried,
            stringResource(id = R.string.i_ve_tried_once_or_twice),
            600,600,2500,600,800
        ),
        Levels(
            R.drawable.ic_never,
            stringResource(id = R.string.beginner),
            700,700,2500,500,700
        )

    )

    // Seeded once from the user record; later changes to userDetails do not reset it, because
    // remember keeps the first value.
    var optionSelected = remember{ mutableStateOf(userDetails.userFamiliarWithDiet)}

    // Both states are false only after something has set the target to false and the exit
    // animation has run to completion, so this branch fires once the screen has fully faded out.
    if (!isVisible.targetState && !isVisible.currentState){
        // Restoring the target to true means the screen plays its enter animation again the next
        // time it is composed.
        isVisible.targetState = true
        if (moveBack.value){
            navController.popBackStack()
        }else{
            navController.navigate(OnBoardingNav.ChooseDiet.route)
        }
        // Skips drawing the content for this pass, since the screen is being left.
        return
    }

    // Keyed on Unit, so the view event is logged once while the screen stays in composition, not
    // on each recomposition.
    LaunchedEffect(Unit){
        EventsHelper.analytics(context, "OB7_view")
    }

    // The outer fade waits 1800 ms and then runs for the default 300 ms, ending at 2100 ms. The
    // child slides end earlier, at 1100 ms for the top bar, 1300 ms for the progress bar and 1500
    // ms for the title.
    AnimatedVisibility(
        visibleState = isVisible,
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(delayMillis = 1800))
    ) {

        // Background comes before systemBarsPadding, so the color fills the area behind the system
        // bars while the content stays inside them.
        Box(modifier= Modifier
            .fillMaxSize()
            .background(C_F5F6FB)
            .systemBarsPadding()){

            Column (
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){

                //Top Bar
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, top = 19.dp, end = 13.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(600,800, LinearOutSlowInEasing),
                            initialOffsetY = { topBarEnterOffset(it) }),
                        exit = slideOutVertically(animationSpec = tween(200,900, LinearOutSlowInEasing),
                            targetOffsetY = { topBarExitOffset(it) })
                    )){

                    // The step number 7 matches the OB7 analytics event and the 0.7 progress value
                    // below.
                    OnBoardingTopBar(7,
                        false,
                        onBackClick = { topBarBackClick(isVisible,moveBack)},
                        onNextClick = {topBarNextClick(isVisible)})

                }

                //ProgressBar
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 14.dp, end = 15.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(400,700, LinearOutSlowInEasing),
                            initialOffsetY = { progressEnterOffset(it) }),
                        exit = slideOutVertically(animationSpec = tween(300,1000, LinearOutSlowInEasing),
                            targetOffsetY = { progressExitOffset(it) })
                    )){
                    OnBoardingProgressBar(0.7f)

                }

                //title
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(27.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(300,600, LinearOutSlowInEasing),
                            initialOffsetY = { titleEnterOffset(it) }),
                        exit = slideOutVertically(animationSpec = tween(500,1000, LinearOutSlowInEasing),
                            targetOffsetY = { titleExitOffset(it) })
                    ),
                    contentAlignment = Alignment.Center){
                    OnBoardingTitle(title = stringResource(id = R.string.how_familiar_are_you_with_dieting))
                }


                //List
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(C_F5F6FB),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){

                    // Every row slides as part of the screen's own transition, so all rows enter and
                    // leave with the screen and the leave check waits for the slowest one. Each row
                    // uses its own durations and delays from its Levels entry, which staggers the rows.
                    list.forEach { levels ->
                        Box(
                            modifier = Modifier.animateEnterExit(
                            enter = slideInVertically(animationSpec = tween(levels.enterDuration,levels.enterDelay, LinearOutSlowInEasing),
                                initialOffsetY = { levelEnterOffset(levels,it) }),
                            exit = slideOutVertically(animationSpec = tween(levels.exitDuration,levels.exitDelay, LinearOutSlowInEasing),
                                targetOffsetY = { levelExitOffset(levels,it) }))
                        ) {
                            // Each row gets the shared selection state and the transition state,
                            // so every row reads and writes the same selection.
                            levelOption(levels, optionSelected, userDetails, isVisible)

                        }

                    }
                }

                // Takes up the leftover height, which pushes the note below to the bottom of the
                // screen.
                Spacer(modifier = Modifier.weight(1f))

                // The note fades in after a 1400 ms delay and finishes at 1700 ms, after the title
                // at 900 ms, the progress bar at 1100 ms and the top bar at 1400 ms have finished
                // sliding in.
                Text(text = stringResource(id = R.string.this_selection_can_be_changed_later_within_the_application),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp, vertical = 20.dp)
                        .animateEnterExit(
                            enter = fadeIn(animationSpec = tween(delayMillis = 1400)),
                            exit = fadeOut()
                        ),
                    color = C_424242,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_light)),
                    textAlign = TextAlign.Center)


            }

        }

    }

}
