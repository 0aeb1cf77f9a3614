/*
 * Shows a full-screen goal-weight editor whose parts slide in. The user types a whole number,
 * which is saved through DataStoreViewModel before the screen pops off the back stack. On each
 * composition the number is checked against the stored current weight and unit, and the Done
 * button and the top close area appear only while it passes. Tapping either sets the shared
 * MutableTransitionState target to false, which runs the staggered exit animations. The save and
 * navigation happen only once that state reports it is idle and hidden.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingDescription
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingTitle
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.FormatConverter
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

/**
 * The view model supplies the current weight, the unit and the old goal, and also receives the new
 * goal; the navigation controller is used only to leave the screen.
 */
@Composable
fun GoalWeightScreenDialog(navController: NavHostController, dataStoreViewModel: DataStoreViewModel) {

    val context = LocalContext.current
    // Starting at false with a target of true makes the outer AnimatedVisibility run its enter
    // animation on first display; setting the target to false later drives the exit and then the
    // save branch below.
    val animationVisibleState = remember { MutableTransitionState(false).apply { targetState = true } }

    // The old goal is read once, when the state is first remembered, so later changes to
    // userGoalWeight do not overwrite what the user has typed.
    var input by remember { mutableStateOf(TextFieldValue(FormatConverter.formatValue(dataStoreViewModel.userGoalWeight.value))) }
    var valid by remember { mutableStateOf(false) }

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so focus is requested only on the first composition; the field's focus
    // listener then opens the keyboard.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
    // Both values are collected as state, so a change in the stored weight or unit recomposes the
    // screen and reruns the range check.
    val currentWeight = dataStoreViewModel.userWeight.collectAsState().value
    val unit=dataStoreViewModel.userWeightUnit.collectAsState().value

    // An empty field is never valid; otherwise the text, which onValueChange limits to at most
    // three digits, is parsed as an integer.
    val isValid = if (input.text != ""){
        val weightValue =input.text.toInt()
        // The unit is compared with the localized lbs string, and any other unit gets the kg
        // range. The upper bound is exclusive: with a current weight of 180.0 lbs, 88 to 179 pass
        // and 180 fails; with 70 kg, 40 to 69 pass.
        if(unit==stringResource(R.string.lbs)) {
            weightValue in 88 until currentWeight.toInt()
        }
        else {
            weightValue in 40 until currentWeight.toInt()
        }
    } else false

    // Copies the result into remembered state, which the close area, the error text and the Done
    // button read for their visibility.
    valid = isValid

    // Once the exit animation has finished, save the goal and close the dialog
    if (animationVisibleState.isIdle && !animationVisibleState.currentState) {
         // With the target back at true and the current state still false, isIdle is false, so
         // this branch is not entered again while the back stack pops.
         animationVisibleState.targetState = true
         // The typed text is saved as a Double, so "65" becomes 65.0.
         dataStoreViewModel.saveGoalWeight(input.text.toDouble())
         navController.popBackStack()

    } else {

    // The outer fade-out waits 1800 ms before its default 300 ms fade, so it starts only after
    // every child slide has ended; the description is the slowest and finishes at 1050 + 700 =
    // 1750 ms.
    AnimatedVisibility(
        visibleState = animationVisibleState,
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(delayMillis = 1800))
    ) {
        Column(Modifier.fillMaxSize().background(C_F5F6FB).systemBarsPadding(), horizontalAlignment = Alignment.CenterHorizontally) {

                // The tap target is the whole full-width row, with no ripple. It starts the same
                // exit as Done, so the typed goal is saved here too.
                AnimatedVisibility(visible = valid, modifier = Modifier.fillMaxWidth().padding(top = 10.dp, end = 10.dp)
                    .clickable(
                        interactionSource = remember {MutableInteractionSource()},
                        indication = null,
                        onClick = {
                            animationVisibleState.targetState = false}), enter = fadeIn(), exit = fadeOut()) {
                    goalWeightCloseButton()
                }
            // The title slides in from 1200 px above after a 600 ms delay over 300 ms, and leaves
            // the same way after 1000 ms over 500 ms.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(27.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(300, 600, LinearOutSlowInEasing)) { -1200 },
                        exit = slideOutVertically(animationSpec = tween(500, 1000, LinearOutSlowInEasing)) { -1200 }),
                contentAlignment = Alignment.Center,
            ) {
                OnBoardingTitle(stringResource(R.string.what_s_your_goal_weight))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 43.5.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(200, 500, LinearOutSlowInEasing)) { -1300 },
                        exit = slideOutVertically(animationSpec = tween(700, 1050, LinearOutSlowInEasing)) { -1300 }),
                contentAlignment = Alignment.TopStart,
            ) {
                OnBoardingDescription(stringResource(R.string.onboarding_description))
            }
            // The input row slides in from 2000 px below after 500 ms and slides back down after
            // 600 ms, so it leaves before the title and the description.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing)) { 2000 },
                        exit = slideOutVertically(animationSpec = tween(500, 600, LinearOutSlowInEasing)) { 2000 }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                val style =
                TextStyle(C_FF5151, 40.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily(Font(R.font.roboto_light)), textAlign = TextAlign.End)
                val colors = TextFieldDefaults.textFieldColors(
                textColor = C_FF5151,
                disabledTextColor = Color.LightGray,
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                )
                TextField(
                    value = input,
                    // Once Done has started the exit, edits are ignored, so the goal saved is the one
                    // that was checked.
                    onValueChange = {
                        if (animationVisibleState.targetState && it.text.length<=3 && it.text.matches("^[0-9]*\$".toRegex())) {input=it }},
                    modifier = Modifier
                        .width(100.dp)
                        .height(86.dp)
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            // Showing the keyboard on focus works with the focus request made at
                            // first composition, so the number pad opens without a tap.
                            if (it.isFocused) {
                                keyboardController?.show()
                            }
                        },
                    textStyle = style,
                    placeholder = goalWeightZero,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    colors = colors,)
                Text(
                text = unit,
                modifier = Modifier.padding(top = 40.dp),
                fontSize = 18.sp,
                textAlign = TextAlign.Start)}}
                // The error text is composed only once something has been typed, so an empty field
                // shows no error even though it is invalid; its fade-in waits 500 ms.
                if (input.text!=""){
                    AnimatedVisibility(
                        visible = !valid,
                        enter = fadeIn(tween(delayMillis = 500)),
                        exit = fadeOut()
                    ) {
                        goalWeightErrorText()
                    }
                }

            // Takes all remaining height, which pushes the Done button to the bottom of the
            // column.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideInVertically(tween(delayMillis = 500)) { 400 },
                        exit = slideOutVertically(animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing)) { 400 }),
                contentAlignment = Alignment.Center
            ) {
                // The button slides up from 400 px below after a 500 ms delay whenever the input
                // becomes valid, and slides down without delay when it becomes invalid.
                androidx.compose.animation.AnimatedVisibility(
                    visible = valid,
                    enter = slideInVertically(tween(delayMillis = 500)) { 400 },
                    exit = slideOutVertically { 400 }
                ) {

                    // Setting the target to false starts the staggered exit, and the save runs
                    // only after that exit ends, while the analytics event is logged at the moment
                    // of the tap.
                    BasicButton(true, stringResource(R.string.done), Color.White, C_FF5151) {
                        animationVisibleState.targetState = false
                        EventsHelper.analytics(context,"Settings_Goal_Weight_done")
                    }
                }
            }
            }
        }
    }
}
