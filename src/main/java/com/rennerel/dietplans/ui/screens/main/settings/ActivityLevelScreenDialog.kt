/*
 * Shows a full-screen animated dialog for choosing an activity level, then saves the choice and
 * navigates back. ActivityLevelScreenDialog builds five fixed levels and keeps the current pick in
 * local state, seeded from the view model's stored level. One MutableTransitionState drives the
 * dialog, and all its animated children join that transition. Tapping close sets the state's
 * target to false; only after the exit transition has settled does the dialog write the pick
 * through saveActivityLevel and pop the back stack. ActivityLevelOption draws one row and reports
 * taps by title text, so both selection and storage use the localized title string.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.rennerel.dietplans.ui.screens.onboarding.ActivityLevel
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingTitle
import com.rennerel.dietplans.ui.theme.C_424242
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

@Composable
fun ActivityLevelScreenDialog(navController: NavHostController, dataStoreViewModel: DataStoreViewModel){
    // The state starts at false with a target of true, so the first frame runs the enter
    // transition. remember keeps one state object across recompositions, so the close tap and the
    // idle check below both act on it.
    val state = remember {
        MutableTransitionState(false).apply {
            // Start the animation immediately.
            targetState = true
        }
    }

    // Each entry pairs an icon and two strings with five numbers. The rows below read
    // enterDuration, enterDelay, exitDuration and exitDelay from these, so editing them retimes
    // that row's slide. The list is rebuilt on every recomposition, with its text resolved through
    // stringResource.
    val activityLevelList= listOf(ActivityLevel(R.drawable.ic_sedentary,stringResource(id = R.string.sedentary),stringResource(id = R.string.little_to_no_exercise),500,500,2500,700,900),
        ActivityLevel(R.drawable.ic_lightlyactive,stringResource(id = R.string.lightly_active),stringResource(id = R.string.exercise_1_3_days_week),550,550,2500,650,850),
        ActivityLevel(R.drawable.ic_moderately,stringResource(id = R.string.moderately_active),stringResource(id = R.string.exercise_3_5_days_week),600,600,2500,600,800),
        ActivityLevel(R.drawable.ic_veryactive,stringResource(id = R.string.very_active),stringResource(id = R.string.exercise_6_7_days_week),650,650,2500,550,750),
        ActivityLevel(R.drawable.ic_fire,stringResource(id = R.string.extra_active),stringResource(id = R.string.physical_job_or_2x_training_everyday),700,700,2500,500,700)
    )

    // collectAsState subscribes to the stored level, but its value is used only to seed the
    // selection below.
    val currentActivityLevel = dataStoreViewModel.userActivityLevel.collectAsState().value
    // remember has no key, so the pick is seeded once from the stored level. Later emissions of
    // userActivityLevel do not overwrite a choice the user has made but not yet saved.
    var optionSelected by remember { mutableStateOf(currentActivityLevel) }

    // Once the exit animation has finished, store the selection and leave the dialog.
    if (state.isIdle && !state.currentState) {
        // Setting the target back to true makes the state non-idle, so the next recomposition
        // skips this branch instead of saving and popping a second time.
        state.targetState = true
        // Saves the row tapped last; if no row was tapped, this writes back the value read at
        // first composition.
        dataStoreViewModel.saveActivityLevel(optionSelected)
        navController.popBackStack()
    }else{
        // On exit, the outer fade waits 1800 ms and then runs the default 300 ms tween. The whole
        // exit therefore lasts at least about 2100 ms before the idle check above can fire, well
        // after the title slide ends at 1000 + 500 = 1500 ms.
        AnimatedVisibility(
            visibleState = state,
            enter = fadeIn(),
            exit = fadeOut(animationSpec = tween(delayMillis = 1800))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(C_F5F6FB)
                    .systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping close only starts the exit; saving and navigation happen later, in the
                // branch above. Passing a null indication with its own interaction source means
                // the tap shows no ripple.
                Text(
                    text = stringResource(id = R.string.close),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp, end = 10.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { state.targetState = false },
                    textAlign = TextAlign.End,
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    color = C_FF5151
                )
                // On entry the title drops in from one full height above and finishes at 600 + 300
                // = 900 ms. On exit it slides down by its own height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(27.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 300,
                                    delayMillis = 600,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = { -it }),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 500,
                                    delayMillis = 1000,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = { it })
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    OnBoardingTitle(title = stringResource(id = R.string.what_s_your_activity_level))
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(C_F5F6FB),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each row slides with its own timing as part of the dialog's transition, so it
                    // enters and exits together with the dialog and the save waits for the slowest row.
                    activityLevelList.forEach { level ->
                        Box(modifier = Modifier.animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = level.enterDuration,
                                    delayMillis = level.enterDelay,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = { -OffsetOfLevel(level)(it) }),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = level.exitDuration,
                                    delayMillis = level.exitDelay,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = { OffsetOfLevelSecond(level)(it) })
                        )) {
                            // Tapping a row only updates local state; nothing is stored until the
                            // exit transition finishes.
                            ActivityLevelOption(
                                activityLevel = level,
                                optionSelected = optionSelected,
                                onOptionSelected = { selected ->
                                    optionSelected = selected
                                })
                        }
                    }
                }
                // Takes the remaining height of the full-size column, which pushes the hint text
                // to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                // Fades in 1400 ms after entry starts and fades out with default timing on exit.
                Text(
                    text = stringResource(id = R.string.this_selection_can_be_changed_later_within_the_application),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp, vertical = 20.dp)
                        .animateEnterExit(
                            enter = fadeIn(animationSpec = tween(delayMillis = 1400)),
                            exit = fadeOut()
                        ),
                    textAlign = TextAlign.Center,
                    color = C_424242,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_light)),
                    fontWeight = FontWeight.Normal,
                )

            }
        }
    }
}

/**
 * Draws one tappable level row. It holds no state of its own and reports the tapped title through
 * onOptionSelected.
 */
@Composable
fun ActivityLevelOption(activityLevel: ActivityLevel, optionSelected: String, onOptionSelected: (String) -> Unit) {
    // Rows match by title text, so a stored value equal to none of the five titles leaves every
    // row unhighlighted.
    val selected = optionSelected == activityLevel.title
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp)
            .clickable { onOptionSelected(activityLevel.title) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With contentDescription null, accessibility services skip the icon; the title text
        // beside it carries the meaning.
        Image(painter = painterResource(activityLevel.icon), contentDescription = null)
        Column(modifier = Modifier.padding(start = 12.dp)) {
            // Only the title marks the selection, shown bold in the accent color; the description
            // looks the same whether or not the row is selected.
            Text(text = activityLevel.title, color = if (selected) C_FF5151 else C_424242, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
            Text(text = activityLevel.description, color = C_424242, fontSize = 12.sp)
        }
    }
}
