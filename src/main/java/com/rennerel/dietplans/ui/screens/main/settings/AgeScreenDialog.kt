/*
 * Shows a full-screen age entry step that animates in, lets the user type a two-digit age, and
 * writes it through the DataStoreViewModel before popping the navigation back stack. One
 * MutableTransitionState drives the whole screen: it starts hidden with a visible target, so the
 * content enters at once, and either the close control or Done sets the target back to hidden.
 * Every recomposition recomputes whether the current text is a valid age, and that flag toggles
 * the close control, the error text and the Done button. When the exit transition settles hidden,
 * the same function saves the age and leaves, so saving happens only after every exit animation
 * has finished.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

@OptIn(ExperimentalComposeUiApi::class, ExperimentalAnimationApi::class)
@Composable
fun AgeScreenDialog(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel
) {
    // The context is read here, during composition, because the Done click handler that sends the
    // analytics event runs outside composition.
    val context = LocalContext.current
    // The remembered state survives recompositions; since currentState is false while targetState
    // is true, the outer AnimatedVisibility plays its enter animations on the first frame, and the
    // exit check below cannot fire until an exit has actually run.
    val visibleState = remember {
        MutableTransitionState(false).apply {
            // Start the animation immediately.
            targetState = true
        }
    }
    // The field is seeded once from the stored age; because this remember has no keys, later
    // changes to userAge do not reset it.
    val age = remember {
        mutableStateOf(
            TextFieldValue(
                dataStoreViewModel.userAge.value.toString()
            )
        )
    }
    // This is only a starting value; the assignment below overwrites it on every recomposition.
    val isButtonEnabled = remember { mutableStateOf(age.value.text.isNotEmpty()) }
    // Valid ages are 16 to 99
    isButtonEnabled.value = if (age.value.text != "" && age.value.text != ".") {
        // Typed input is limited to two digits, so this sees 0 to 99; for example "7" gives 7.0,
        // which is outside the range, so it is invalid, while "25" is valid.
        age.value.text.toDouble() in 16.0..99.0
    } else {
        // Empty text is invalid, which also hides the close control and the Done button.
        false
    }

    // Once the exit animation has finished, save the age and leave the screen
    if (visibleState.isIdle && !visibleState.currentState) {
        // Setting the target back to true makes the state non-idle again, so if this function
        // recomposes before the pop completes, the save-and-pop branch does not run a second time.
        visibleState.targetState = true
        // The text converted here is the one last checked on screen, because edits are rejected
        // once the exit has started.
        dataStoreViewModel.saveAge(
            age.value.text.toInt()
        )
        navController.popBackStack()
        // Returning skips the rest of the UI, so nothing is composed for a screen that is being
        // popped.
        return
    }

    val focusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, the effect runs once when the dialog enters composition, so focus, and
    // through onFocusChanged the keyboard, comes up without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The exit fade waits 1800 ms and then runs the default 300 ms tween, which outlasts every
    // child exit (the latest, the description, ends at 1050 + 700 = 1750 ms), so all slides finish
    // before the screen fades and the idle check above fires.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(delayMillis = 1800))
    ) {
        // The background is applied before systemBarsPadding, so the colour fills the whole screen
        // while the content stays clear of the system bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(C_F5F6FB)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The click handler sits on the wrapper with no ripple; it starts the same exit as
            // Done but sends no analytics event.
            AnimatedVisibility(
                visible = isButtonEnabled.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, end = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { visibleState.targetState = false }
                    ),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ageCloseButton()
            }


            // Offsets are in pixels and ignore the height passed to the lambda; tween(300, 600)
            // means the title slides for 300 ms after a 600 ms delay and settles at 900 ms, and on
            // exit it moves from 1000 ms to 1500 ms.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(27.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            initialOffsetY = { -1200 }, // Slide in from top
                            animationSpec = tween(
                                300,
                                600,
                                easing = LinearOutSlowInEasing
                            )
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { -1200 }, // Slide to the top
                            animationSpec = tween(
                                500,
                                1000,
                                easing = LinearOutSlowInEasing
                            )
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                OnBoardingTitle(title = stringResource(id = R.string.what_s_your_age))

            }

            // The description enters earlier than the title (500 to 700 ms), from slightly higher
            // up, and is the last child to leave (1050 to 1750 ms).
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 43.5.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            initialOffsetY = { -1300 }, // Slide in from top
                            animationSpec = tween(
                                200,
                                500,
                                easing = LinearOutSlowInEasing
                            )
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { -1300 }, // Slide to the top
                            animationSpec = tween(700, 1050, easing = LinearOutSlowInEasing)
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                OnBoardingDescription(description = stringResource(id = R.string.onboarding_description))
            }


            // age.value is the single source for the typed age: validation, the error text and the
            // saved value all read it.
            TextField(
                value = age.value,
                onValueChange = { newText ->
                    // Allow only numeric input and limit to two characters. Once Done has started
                    // the exit, edits are ignored, so the age saved is the one that was checked.
                    if (visibleState.targetState && newText.text.length <= 2 && newText.text.matches(Regex("^[0-9]*$"))) {
                        // A rejected edit keeps the previous value, so typing a third digit onto
                        // "25" or pasting "2a" changes nothing.
                        age.value = newText
                    }
                },
                textStyle = TextStyle(
                    color = C_FF5151,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_light)),
                    textAlign = TextAlign.Center
                ),
                placeholder = {
                    Text(
                        text = "0",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.LightGray,
                        fontSize = 40.sp,
                        textAlign = TextAlign.Center
                    )
                },
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = C_FF5151, // Text color when value is entered
                    disabledTextColor = Color.LightGray, // Text color for disabled field
                    backgroundColor = Color.Transparent, // Background color
                    focusedIndicatorColor = Color.Transparent, // Indicator color when focused
                    unfocusedIndicatorColor = Color.Transparent, // Indicator color when unfocused
                    disabledIndicatorColor = Color.Transparent // Indicator color when disabled
                ),
                modifier = Modifier
                    .padding(top = 50.dp)
                    .focusRequester(focusRequester = focusRequester)
                    .onFocusChanged {
                        // This also fires for the focus request made in LaunchedEffect; the text
                        // field itself slides up from 2000 px below, entering from 500 to 800 ms
                        // and leaving from 600 to 1100 ms.
                        if (it.isFocused) {
                            // The safe call skips showing the keyboard when no keyboard controller
                            // is provided.
                            softwareKeyboardController?.show()
                        }
                    }
                    .animateEnterExit(
                        enter = slideInVertically(
                            initialOffsetY = { 2000 },
                            animationSpec = tween(
                                delayMillis = 500,
                                easing = LinearOutSlowInEasing
                            )
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { 2000 },
                            animationSpec = tween(500, 600, easing = LinearOutSlowInEasing)
                        )
                    )

            )


            // With empty text the error block leaves composition entirely, so a cleared field
            // shows no error.
            if (age.value.text != "") {
                // The fade-in waits 500 ms, so an invalid value that is quickly corrected, such as
                // a lone "2" on the way to "25", is not flagged at once.
                AnimatedVisibility(
                    visible = !isButtonEnabled.value,
                    enter = fadeIn(animationSpec = tween(delayMillis = 500)),
                    exit = fadeOut()
                ) {
                    ageErrorText()
                }
            }


            // The weight takes all remaining height in the Column, which pushes the Done area to
            // the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // This box slides 400 px down on exit (500 to 800 ms) as part of the screen
            // transition, even when the button inside is already hidden.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideInVertically(
                            initialOffsetY = { 400 },
                            animationSpec = tween(delayMillis = 500)
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { 400 },
                            animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing)
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Separate from the screen transition, this shows Done only while the age is valid
                // and slides it up after a 500 ms delay.
                androidx.compose.animation.AnimatedVisibility(
                    visible = isButtonEnabled.value,
                    enter = slideInVertically(initialOffsetY = { 400 }, animationSpec = tween(delayMillis = 500)),
                    exit = slideOutVertically(targetOffsetY = { 400 })
                ) {
                    BasicButton(
                        title = stringResource(R.string.done),
                        titleColor = Color.White,
                        background = C_FF5151
                    ) {
                        // This is the same exit trigger as the close control; the save runs later,
                        // once the transition has settled.
                        visibleState.targetState = false
                        // The event is logged when Done is tapped, before the exit completes and
                        // before the age is saved.
                        EventsHelper.analytics(context, "Settings_Age_done")
                    }
                }
            }


        }

    }
}
