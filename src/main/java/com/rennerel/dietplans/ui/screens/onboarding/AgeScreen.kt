/*
 * Runs the second onboarding step, where the user types an age that is saved before moving on to
 * the height step. Input is limited to two digits and checked against 16 to 99 on every
 * recomposition, and the result drives the warning text, the bottom Next button and the top bar.
 * Leaving is two-phase: the back and next handlers only set the shared MutableTransitionState's
 * target to false, the staggered exit animations play, and once both its current and target state
 * read false the composable acts on moveBack or on validity. The visible content sits in the else
 * branch, so it leaves composition while that action runs.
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.FormatConverter
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

@Composable
fun AgeScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userDetails: User
) {
    // Captured during composition so the launched effect and the button's click handler can log
    // analytics events with it.
    val context = LocalContext.current
    // Starts at false with target true, so the first frame plays the enter transitions. Every exit
    // path flips targetState to false, and the check below reacts once currentState has caught up.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
    var isVisible by remember { mutableStateOf(false) }
    // A stored age of 0 counts as not yet entered and shows the "0" placeholder instead of text.
    // Any other stored value, even one outside 16..99, is shown as is and starts out invalid.
    val currentAge = userDetails.userAge
    var inputValue by remember {
        mutableStateOf(
            if (currentAge == 0) {
                ""
            } else {
                "$currentAge"
            }
        )
    }
    var isAgeValid by remember { mutableStateOf(false) }
    var moveBack by remember { mutableStateOf(false) }
    isAgeValid = if (inputValue == "" || inputValue == ".") {
        false
    } else {
        val enterAge = inputValue.toDouble()
        // Both bounds are inclusive: "15" gives 15.0 and fails, while "16" and "99" pass. Typed
        // input cannot exceed two digits, but a stored userAge such as 120 can arrive here and
        // fail.
        enterAge in 16.0..99.0
    }

    // The exit animation has finished: either go back or save the age and continue
    if (isViewVisible.targetState == false && isViewVisible.currentState == false) {
        // Set back to true at once so that later recompositions skip this branch and do not repeat
        // the navigation. If neither case below applies, the content comes back with its enter
        // animation.
        isViewVisible.targetState = true
        // moveBack is checked first, so a back press pops the stack even when the age is valid.
        if (moveBack) {
            navController.popBackStack()
        } else if (isAgeValid) {
            // The field stays editable during the exit, so the age is checked again here: toInt
            // sees non-empty digits, and an age made invalid meanwhile brings the screen back.
            dataStoreViewModel.saveAge(inputValue.toInt())
            // Also written to the in-memory User, so a newly composed AgeScreen, which seeds its
            // field from userAge, shows the saved age.
            userDetails.userAge = inputValue.toInt()
            navController.navigate(OnBoardingNav.Height.route)
        }
    } else {
        // Remembered inside this branch, so this requester and the effect below start fresh each
        // time the content returns after an exit.
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current
        // Keyed on Unit, so it runs once per entry into this branch, and the view event is logged
        // again whenever the content comes back. It runs after composition, when the requester is
        // already attached to the TextField, and the resulting focus makes onFocusChanged open the
        // keyboard.
        LaunchedEffect(Unit) {
            EventsHelper.analytics(context, "OB2_view")
            focusRequester.requestFocus()
        }
        // The 1800 ms delay on the container fade outlasts every child exit. The latest child
        // exit, the description, starts at 1050 ms and runs 700 ms, ending at 1750 ms. The fade
        // then uses the default 300 ms tween, so currentState reaches false about 2100 ms after
        // the exit starts.
        AnimatedVisibility(
            visibleState = isViewVisible,
            enter = fadeIn(),
            exit = fadeOut(tween(delayMillis = 1800))
        ) {
            // imePadding shrinks the box above an open keyboard, so the weighted spacer below
            // keeps the Next button in view while typing.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(C_F5F6FB)
                    .systemBarsPadding()
                    .imePadding()
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The header items drop in from above in a stagger. The description starts
                    // first at 500 ms, each item above it starts 100 ms later, and the top bar
                    // comes last at 800 ms. On exit the order flips: the top bar leaves first at
                    // 900 ms and the description last at 1050 ms.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 13.dp, top = 19.dp, end = 13.dp)
                            .animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(
                                        durationMillis = 600,
                                        delayMillis = 800,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    initialOffsetY = { -1000 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        durationMillis = 200,
                                        delayMillis = 900,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    targetOffsetY = { -1000 }
                                )
                            )
                    ) {
                        // Back sets moveBack together with starting the exit, so the end-of-exit
                        // check pops the stack. Next from the top bar only starts the exit; unlike
                        // the bottom button, it neither hides the keyboard nor logs an event.
                        OnBoardingTopBar(step = 2, isValid = isAgeValid, onBackClick = {
                            isViewVisible.targetState = false
                            moveBack = true
                            isVisible = false
                        },
                            onNextClick = {
                                isViewVisible.targetState = false
                                isVisible = false
                            })
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp, top = 14.dp, end = 15.dp)
                            .animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(
                                        durationMillis = 400,
                                        delayMillis = 700,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    initialOffsetY = { -1100 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        durationMillis = 300,
                                        delayMillis = 1000,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    targetOffsetY = { -1100 }
                                )
                            )
                    ) { OnBoardingProgressBar(0.2f) }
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
                                    initialOffsetY = { -1200 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        durationMillis = 500,
                                        delayMillis = 1000,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    targetOffsetY = { -1200 }
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) { OnBoardingTitle(title = stringResource(id = R.string.what_s_your_age)) }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 43.5.dp)
                            .animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(
                                        durationMillis = 200,
                                        delayMillis = 500,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    initialOffsetY = { -1300 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        durationMillis = 700,
                                        delayMillis = 1050,
                                        easing = LinearOutSlowInEasing
                                    ),
                                    targetOffsetY = { -1300 }
                                )
                            )
                    ) { OnBoardingDescription(stringResource(id = R.string.onboarding_description)) }

                    // The field rises from far below after a 500 ms delay, behind the header
                    // items. On exit it drops away from 600 ms, before any header item starts to
                    // leave.
                    TextField(
                        value = inputValue,
                        onValueChange = {
                            if (it.length <= 2) {
                                // Any change longer than two characters or holding anything but
                                // digits is dropped and the previous text stays, so the field
                                // never holds a sign, a separator or a third digit. The empty
                                // string matches, so clearing the field is accepted. The escaped
                                // dollar anchors the pattern at the end.
                                if (it.matches(Regex("^[0-9]*\$"))) {
                                    inputValue = FormatConverter.getValidatedNumber(it)
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 50.dp)
                            .focusRequester(focusRequester)
                            .onFocusChanged {
                                // Showing the keyboard on focus is what makes the initial
                                // requestFocus open it without a tap.
                                if (it.isFocused) {
                                    keyboardController?.show()
                                }
                            }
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
                                    durationMillis = 500,
                                    delayMillis = 600,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = { 2000 }
                            )),
                        textStyle = TextStyle(
                            color = C_FF5151,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.roboto_light)),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = { Text(text = "0", textAlign = TextAlign.Center) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = C_FF5151,
                            disabledTextColor = Color.LightGray,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                            backgroundColor = Color.Transparent
                        )
                    )
                    // No warning appears while the field is empty; the Next button stays hidden
                    // then anyway. With text present, the warning fades in only after 500 ms, so
                    // typing "2" then "5" quickly turns it back off before it shows.
                    if (inputValue != "") {
                        AnimatedVisibility(
                            visible = !isAgeValid,
                            enter = fadeIn(animationSpec = tween(delayMillis = 500)),
                            exit = fadeOut()
                        ) {
                            OnBoardingAlertDescription(
                                text = stringResource(id = R.string.please_enter_a_valid_age)
                            )
                        }
                    }
                    // Takes all leftover height in the full-size column, pushing the button box to
                    // the bottom edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // This outer box slides the button area with the whole screen's enter and
                    // exit. The inner visibility below slides it in and out as the age changes
                    // validity.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateEnterExit(
                                enter = slideInVertically(
                                    animationSpec = tween(
                                        delayMillis = 500,
                                    ), initialOffsetY = { 400 }
                                ),
                                exit = slideOutVertically(
                                    animationSpec = tween(
                                        delayMillis = 500,
                                        easing = LinearOutSlowInEasing
                                    ), targetOffsetY = { 400 }
                                )
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Shown only while the age is valid, so the bottom Next cannot be pressed
                        // with an empty or out-of-range field. Its 500 ms slide-in delay matches
                        // the warning's fade-in delay.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = isAgeValid,
                            enter = slideInVertically(
                                animationSpec = tween(
                                    delayMillis = 500,
                                ), initialOffsetY = { 400 }
                            ),
                            exit = slideOutVertically(
                                targetOffsetY = { 400 }
                            )
                        ) {
                            BasicButton(
                                title = stringResource(id = R.string.next),
                                titleColor = Color.White,
                                background = C_FF5151,
                            ){
                                // Starting the exit is what later saves the age and navigates. The
                                // keyboard is hidden here so it folds away while the exit
                                // animations run.
                                isViewVisible.targetState = false
                                keyboardController?.hide()
                                EventsHelper.analytics(context, "OB2_next")
                            }
                        }
                    }
                }
            }
        }
    }
}
