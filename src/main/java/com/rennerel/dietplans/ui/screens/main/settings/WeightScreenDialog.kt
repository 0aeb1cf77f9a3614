/*
 * Shows a full-screen editor for the user's stored weight, with animated entry, and saves the
 * typed value when the screen closes. The text field is seeded from the view model's weight,
 * accepts only up to five digits, and is checked on every composition against a range that depends
 * on the stored unit. Done, or the close row, sets the visibility target to false, which plays
 * staggered exit slides and then a delayed fade of the whole overlay. Only after that transition
 * settles hidden does composition save the weight and the unchanged unit to dataStoreViewModel and
 * pop the back stack. visibleState is the shared signal that links the buttons, the edit filter
 * and the save step.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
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
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingDescription
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingTitle
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.FormatConverter
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

/**
 * Saving is not done in a click handler; it happens in the idle check below, so the value is
 * written only after the exit animation ends.
 */
@Composable
fun WeightScreenDialog(navController: NavHostController, dataStoreViewModel: DataStoreViewModel) {
    // Used only for the analytics call made by Done.
    val context = LocalContext.current
    // Starting at false with a target of true makes AnimatedVisibility play the enter animations
    // on first composition instead of showing the overlay at once.
    val visibleState = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }

    // Collected as state so the unit check and the seed read the view model's current value.
    val userWeight by dataStoreViewModel.userWeight.collectAsState()
    // The text is seeded once from the stored weight as a whole number, so 70.0 becomes "70" and
    // passes the digits-only filter below. Later changes to userWeight do not reset what the user
    // has typed.
    var textState by remember { mutableStateOf( FormatConverter.formatValue(userWeight) ) }

    // The initial false is only storage; the assignment below overwrites it on every composition.
    var isValid by remember { mutableStateOf(false) }
    // Compared against the localized lbs string to pick the valid range, and saved back unchanged
    // on exit, because this screen offers no way to change the unit.
    val weightUnit by dataStoreViewModel.userWeightUnit.collectAsState()

    isValid = if(textState!=""){
        // Any unit string other than the lbs resource takes the kg branch.
        if(weightUnit== stringResource(id = R.string.lbs)){
            textState.toDouble() in 88.0..573.0 // On-boarding Min and Max Weight in lbs
        }else{
            textState.toDouble() in 40.0..260.0 // On-boarding Min and Max Weight in Kg
        }
    }else{
        false
    }


    // Once the exit animation has finished, save the values and close the dialog
    if(visibleState.isIdle && !visibleState.currentState){
        // Setting the target back to true makes isIdle false, so this branch cannot match again
        // and repeat the save and pop if the screen recomposes before it leaves.
        visibleState.targetState = true
        // The value saved is the text present when the exit started, because the edit filter
        // rejects input once the target is false.
        dataStoreViewModel.saveWeight(textState.toDouble())
        // Writes the unit as it was read, so the stored unit stays the same.
        dataStoreViewModel.saveWeightUnit(weightUnit)
        // Runs after both saves, in the same composition pass.
        navController.popBackStack()
    }else {
        // The 1800 ms delay on the fade-out lets the children's own exits finish first. The
        // slowest one, the description, ends at 1050 + 700 = 1750 ms. The fade then runs for the
        // default 300 ms, so the overlay is gone at about 2100 ms and the idle check above fires.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn(),
            exit = fadeOut(animationSpec = tween(delayMillis = 1800))
        ) {
            // overlay content
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(C_F5F6FB)
                        .systemBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This close row is composed only while the input is valid. Tapping it starts
                    // the exit just like Done, but it does not log the analytics event.
                    AnimatedVisibility(
                        visible = isValid,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    visibleState.targetState = false
                                }
                            ),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        weightCloseButton()
                    }

                    // tween takes the duration and then the delay, so the title slides in from
                    // 1200 px above over 300 ms after a 600 ms wait. On exit it waits 1000 ms and
                    // then slides up over 500 ms, ending at 1500 ms.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(27.dp)
                            .animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(300, 600, easing = LinearOutSlowInEasing),
                                    initialOffsetY = { -1200 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        500,
                                        1000,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    targetOffsetY = { -1200 }
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        OnBoardingTitle(
                            stringResource(R.string.what_s_your_weight)
                        )
                    }

                    // The description enters from 1300 px above, with a 500 ms delay and a 200 ms
                    // duration. Its exit starts last, at 1050 ms, so it is the final child to
                    // leave, just before the overlay fade.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 43.5.dp, end = 43.5.dp, top = 0.dp, bottom = 0.dp)
                            .animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(
                                        200,
                                        500,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    initialOffsetY = { -1300 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        700,
                                        1050,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    targetOffsetY = { -1300 }
                                )
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        OnBoardingDescription(
                            stringResource(
                                R.string.it_s_okay_to_guess_you_can_always_adjust_your_weight_later
                            )
                        )
                    }

                    // The input row rises from 2000 px below after 500 ms, using the default 300
                    // ms duration. It exits downward from 600 ms to 1100 ms, so it leaves before
                    // the title and description.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp)
                            .animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(
                                        delayMillis = 500,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    initialOffsetY = { 2000 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        500,
                                        600,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    targetOffsetY = { 2000 }
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The number field and the unit label sit side by side, centered as a
                        // pair.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // Edits longer than five characters or containing a non-digit are
                            // ignored, so the previous text stays. An empty string matches the
                            // pattern, so the field can be cleared. Once Done has started the exit,
                            // every edit is ignored, so the weight saved is the one that was checked.
                            TextField(
                                value = textState,
                                onValueChange = {
                                    if (visibleState.targetState && it.length <= 5) {
                                        if (it.matches(Regex("^[0-9]*$"))) { // Allow only digits
                                            textState = it
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .width(130.dp)
                                    .height(86.dp),

                                textStyle = TextStyle(
                                    color = C_FF5151,
                                    fontSize = 40.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = FontFamily(
                                        Font(R.font.roboto_light)
                                    ),
                                    textAlign = TextAlign.Start
                                ),
                                placeholder = {
                                    weightZeroPadded()
                                },
                                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                                singleLine = true,

                                colors = TextFieldDefaults.textFieldColors(
                                    textColor = C_FF5151,
                                    disabledTextColor = Color.LightGray,
                                    backgroundColor = Color.Transparent,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    disabledIndicatorColor = Color.Transparent
                                )
                            )
                            // Shows the stored unit, which decides which range the typed number is
                            // checked against.
                            Text(
                                text = weightUnit,
                                modifier = Modifier.padding(top = 40.dp),
                                fontSize = 18.sp,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    // The message is considered only for non-empty text, so clearing the field
                    // hides it while Done is also hidden. For example, "30" in kg is invalid, and
                    // the message fades in after 500 ms.
                    if (textState != "") {

                        // If the entered weight is invalid, show a message
                        AnimatedVisibility(
                            visible = !isValid,
                            enter = fadeIn(tween(delayMillis = 500)),
                            exit = fadeOut(),
                        ) {
                            weightErrorText()
                        }
                    }

                    // Takes up the remaining height, which pushes the Done button to the bottom of
                    // the screen.
                    Spacer(modifier = Modifier.weight(1f))

                    // Done button
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(delayMillis = 500),
                                    initialOffsetY = { 400 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        delayMillis = 500,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    targetOffsetY = { 400 }
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        // Done is shown only while the input is valid. It slides up 400 px after a
                        // 500 ms delay and slides back down when the value becomes invalid.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = isValid,
                            enter = slideInVertically(animationSpec = tween(delayMillis = 500), initialOffsetY = { 400 }),
                            exit = slideOutVertically(targetOffsetY = { 400 })
                        ) {
                            BasicButton(
                                title = stringResource(R.string.done),
                                titleColor = Color.White,
                                background = C_FF5151
                            ) {
                                // Starts the whole exit sequence. The weight is saved later, by
                                // the idle check at the top, once the overlay has faded.
                                visibleState.targetState = false
                                // Logged only from Done; the close row starts the same exit
                                // without this event.
                                EventsHelper.analytics(context, "Settings_Weight_done")

                            }
                        }
                    }
                }
            }
        }
    }
