/*
 * Collects the user's goal weight during onboarding, checks it against the stored current weight
 * and a per-unit minimum, and plays staggered slide-and-fade animations on entry and exit. A
 * single MutableTransitionState drives every section. The top bar's back and next actions and the
 * arrow button only set its target to false, and moveBack records which way the user is leaving.
 * Navigation waits until the exit transition has fully settled; the early-return block then either
 * pops the back stack or saves the goal through the view model, copies it into the shared User and
 * navigates to the activity-level route. Validity is recomputed from the field text on every
 * composition, so within one composition the top bar, error text and arrow button all read the
 * same value.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

/**
 * Takes the controller used by both exits, the view model that persists the goal, and the User
 * whose current weight, unit and any stored goal seed the screen; that same User object is also
 * written when the goal is saved.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun GoalWeightScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userDetails: User,
) {
    // Needed only for the view analytics event in the launched effect below.
    val context = LocalContext.current
    // Starting at false with a target of true makes the fade and slide-ins play when the screen
    // first appears instead of showing it at once; setting the target back to false later starts
    // the exit.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
    // Overwritten on every composition by the validation further down, so it holds no value of its
    // own; it only carries the latest result to the top bar, the error text and the button.
    val isWeightValid = remember { mutableStateOf(false) }
    // Set only by the top bar's back action, and read after the exit finishes to choose popping
    // over saving.
    val moveBack = remember { mutableStateOf(false) }

    // Attached to the goal field so the effect below can focus it when the screen opens.
    val focusRequester = remember { FocusRequester() }
    // May be null when no software keyboard controller is available, so every use goes through a
    // safe call.
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    // Lower bounds for the validation below; the bound is picked by whether the selected unit
    // string equals "lbs", so any other unit string uses the kilogram bound.
    val minWeightInLbs = 88
    val minWeightInKg = 40

    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition;
    // the focus request then reaches the field's onFocusChanged handler, which shows the keyboard.
    LaunchedEffect(Unit) {
        EventsHelper.analytics(context, "OB5_view")
        focusRequester.requestFocus()
    }

    // Read straight from the passed User on each composition; the weight is the ceiling for the
    // goal, and the unit is the one shown beside the field.
    val currentWeight = userDetails.userWeight
    val currentWeightUnit = userDetails.userWeightUnit

    // remember has no key, so the initial text is fixed for as long as this screen stays composed.
    // A stored goal of 0.0 gives an empty field so the "0" placeholder shows, while a stored 150.0
    // starts the field as "150.0".
    val inputValue = remember {
        mutableStateOf(
            userDetails.userGoalWeight.let { weight ->
                if (weight == 0.0) "" else weight.toString()
            }
        )
    }
    // Labels come from string resources, so a label is highlighted only when its resource text
    // equals unitSelected exactly.
    val unitList = listOf(stringResource(R.string.lbs), stringResource(R.string.kg))
    // Starts as the user's stored unit; it chooses the minimum bound in validation and which label
    // is highlighted.
    val unitSelected = remember { mutableStateOf(currentWeightUnit) }

    isWeightValid.value = (
            inputValue.value.isNotEmpty()
                    && inputValue.value != "."
                    && ((
                    unitSelected.value == "lbs"
                    && inputValue.value.toDouble() <= (currentWeight - 0.1)
                    && inputValue.value.toDouble() >= minWeightInLbs) ||
                    (unitSelected.value != "lbs"
                    && inputValue.value.toDouble() <= (currentWeight - 0.1)
                    && inputValue.value.toDouble() >= minWeightInKg
                    )
            )
            )
    // Runs only from the exit block, once the exit transition has settled. It persists the goal,
    // writes it into the shared User so the in-memory object matches what was saved, and then
    // navigates.
    val nextScreenAction = {
        dataStoreViewModel.saveGoalWeight(inputValue.value.toDouble())
        userDetails.userGoalWeight = inputValue.value.toDouble()
        navController.navigate(OnBoardingNav.ActivityLevel.route)
    }


    // The exit transition has fully finished only when both target and current state are false.
    // Setting targetState back to true stops later recompositions from navigating a second time.
    // Each return skips composing the screen once it has left. The field stays editable during
    // the exit, so a goal made invalid meanwhile is not saved and the screen comes back.
    if (!isViewVisible.targetState && !isViewVisible.currentState) {
        isViewVisible.targetState = true
        // Back is checked first, so a back tap leaves without saving even when the typed goal is
        // valid.
        if (moveBack.value) {
            navController.popBackStack()
            return
        }
        if (isWeightValid.value) nextScreenAction()
        return
    }

    // The fade-out waits 1800 ms and then takes the default 300 ms, so it ends near 2100 ms. The
    // transition reports currentState false only once this fade and every child slide-out have
    // finished, and that is what the early-return block waits for. The longest child exit is the
    // unit row's, ending at 1200 + 700 = 1900 ms.
    AnimatedVisibility(
        visibleState = isViewVisible,
        enter = fadeIn(),
        exit = fadeOut(
            animationSpec = tween(delayMillis = 1800)
        )
    ) {

        // imePadding and systemBarsPadding shrink the box around the keyboard and system bars, so
        // the weighted spacer below keeps the arrow button just above the keyboard.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(C_F5F6FB)
                .imePadding()
                .systemBarsPadding()
        ) {
            // Centers every section horizontally; the field's own Row handles the layout inside
            // its section.
            Column(
                Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Each section enters from a fixed offset: the upper rows from above, the input
                // and button from below. The enter delays step down from 800 ms at the top bar to
                // 500 ms at the lower rows, so the lower rows lead the stagger.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 13.dp,
                            top = 19.dp,
                            end = 13.dp
                        )
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 600,
                                    delayMillis = 800,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = GoalWeightTopBarEnterOffset
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 200,
                                    delayMillis = 900,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = GoalWeightTopBarExitOffset
                            )
                        )
                ) {
                    // Back sets moveBack as well as starting the exit, while next only starts the
                    // exit. Unlike the arrow button, neither hides the keyboard. The validity flag
                    // is passed through for the bar to use.
                    OnBoardingTopBar(
                        5, isWeightValid.value, onBackClick = {
                            isViewVisible.targetState = false
                            moveBack.value = true
                        }, onNextClick = {
                            isViewVisible.targetState = false
                        }
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 15.dp,
                            top = 14.dp,
                            end = 15.dp
                        )
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 400,
                                    delayMillis = 800,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = GoalWeightProgressEnterOffset
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 300,
                                    delayMillis = 1000,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = GoalWeightProgressExitOffset
                            )
                        )
                ) {
                    // Given a fixed fraction that does not change with the input.
                    OnBoardingProgressBar(0.5f)
                }


                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 27.dp
                        )
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 300,
                                    delayMillis = 700,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = GoalWeightTitleEnterOffset
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 500,
                                    delayMillis = 1000,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = GoalWeightTitleExitOffset
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    OnBoardingTitle(stringResource(R.string.what_s_your_goal_weight))
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 43.5.dp,
                            vertical = 20.dp
                        )
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 200,
                                    delayMillis = 600,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = GoalWeightDescriptionEnterOffset
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 700,
                                    delayMillis = 1050,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = GoalWeightDescriptionExitOffset
                            )
                        )
                ) {
                    OnBoardingDescription(stringResource(R.string.onboarding_description))
                }

                // Last section to leave: its slide-out starts at 1200 ms and runs 700 ms, ending
                // at 1900 ms, just before the parent fade ends.
                Box(
                    modifier = Modifier
                        .padding(
                            top = 20.dp
                        )
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 200,
                                    delayMillis = 500,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = GoalWeightUnitRowEnterOffset
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 700,
                                    delayMillis = 1200,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = GoalWeightUnitRowExitOffset
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Left-aligned row of the unit labels, each in a fixed 80 by 40 dp cell.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Box children draw in order, so the tinted overlay sits over the label
                        // and tints the selected cell. The cells carry no click modifier, so the
                        // highlight follows unitSelected alone.
                        unitList.forEach { eachUnit ->
                            Box(
                                modifier = Modifier
                                    .clip(RectangleShape)
                                    .size(80.dp, 40.dp)
                                    .background(Color.White),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = eachUnit,
                                    color = if (unitSelected.value == eachUnit) {
                                        C_FF5151
                                    } else {
                                        Color.Black
                                    },
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                                    fontWeight = FontWeight.Bold
                                )
                                Box(
                                    modifier = Modifier
                                        .size(80.dp, 40.dp)
                                        .background(
                                            if (unitSelected.value == eachUnit) {
                                                C_FF5151.copy(alpha = 0.2f)
                                            } else {
                                                Color.Transparent
                                            }
                                        )
                                )
                            }
                        }
                    }
                }


                // Text Field
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 10.dp
                        )
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    delayMillis = 500,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = GoalWeightInputEnterOffset
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 500,
                                    delayMillis = 600,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = GoalWeightInputExitOffset
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Centers the fixed-width field and its unit label together across the full
                    // width.
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // onValueChange keeps digits and one '.', at most five characters.
                        // KeyboardType.Number only picks the keyboard layout.
                        TextField(
                            value = inputValue.value,
                            onValueChange = InputLengthFilter(inputValue),
                            modifier = Modifier
                                .width(130.dp)
                                .height(86.dp)
                                .focusRequester(focusRequester)
                                .onFocusChanged {
                                    // Only a gain of focus calls show, so this handler never hides
                                    // the keyboard.
                                    if (it.isFocused) keyboardController?.show()
                                },
                            textStyle = TextStyle(
                                color = C_FF5151,
                                fontSize = 40.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.roboto_light)),
                                textAlign = TextAlign.Center
                            ),
                            placeholder = {
                                Text("0")
                            },
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = C_FF5151,
                                disabledTextColor = Color.LightGray,
                                backgroundColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent
                            ),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Number
                            ),
                            singleLine = true
                        )
                        // Shows the stored unit rather than unitSelected; the 40 dp top padding
                        // lowers the 18 sp label to sit beside the 40 sp digits.
                        Text(
                            text = currentWeightUnit,
                            modifier = Modifier
                                .padding(
                                    top = 40.dp
                                ),
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_book)),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                    }
                }

                // An empty field is invalid but shows no message, so the error appears only once
                // something is typed.
                if (inputValue.value != "") {
                    // With the 500 ms fade-in delay, a value that is invalid only briefly while
                    // typing, such as "1" on the way to "150" against the 88 lbs minimum, can turn
                    // valid again before the message shows. The same text covers the minimum check
                    // as well as the ceiling.
                    AnimatedVisibility(
                        visible = !isWeightValid.value,
                        enter = fadeIn(tween(delayMillis = 500)),
                        exit = fadeOut()
                    ) {
                        Text(
                            stringResource(R.string.goal_weight_should_be_less_than_current_weight),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 46.dp, top = 17.dp, end = 20.dp),
                            style = TextStyle(
                                color = Color.Red,
                                fontSize = 13.sp,
                                fontFamily = FontFamily(Font(R.font.roboto_light)),
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        )
                    }
                }
                // Takes all the remaining height, pushing the button box to the bottom of the
                // padded area.
                Spacer(Modifier.weight(1f))

                // Enter and exit both use a 500 ms delay with the default 300 ms duration, so on
                // exit this box is gone by 800 ms, among the first sections to leave.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    delayMillis = 500,
                                ),
                                initialOffsetY = GoalWeightButtonBoxEnterOffset
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    delayMillis = 500,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = GoalWeightButtonBoxExitOffset
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Shown only while the goal is valid, so this path starts the exit only with a
                    // valid value; the button slides in 500 ms after the value becomes valid.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isWeightValid.value,
                        enter = slideInVertically(
                            animationSpec = tween(
                                delayMillis = 500,
                            ),
                            initialOffsetY = GoalWeightNextButtonEnterOffset
                        ),
                        exit = slideOutVertically(targetOffsetY = GoalWeightNextButtonExitOffset)
                    ) {
                        // Hides the keyboard and then starts the exit; saving and navigation
                        // happen later in the exit block, about 2.1 s after the tap.
                        Button(
                            onClick = {
                                keyboardController?.hide()
                                isViewVisible.targetState = false
                            }
                        ) {
                            // A null description leaves the icon unannounced by accessibility
                            // services.
                            Icon(Icons.Default.ArrowForward, contentDescription = null)
                        }
                    }
                }

            }
        }
    }

}
