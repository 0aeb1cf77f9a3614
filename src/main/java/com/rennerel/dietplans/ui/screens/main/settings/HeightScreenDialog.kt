/*
 * Shows a full-screen dialog where the user edits a stored height, either as feet plus inches or
 * as centimetres, and writes it back through DataStoreViewModel. The saved height and unit are
 * read once to fill the text fields. A validity flag is then recomputed from those fields on every
 * composition, and the Done, Cancel and Okay controls show only while it holds. One
 * MutableTransitionState drives the staggered entry and exit of every child and also the close
 * path: Done or Okay sets its target to false, and only after the exit has settled are the height
 * and unit saved and the back stack popped.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingContinueButton
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingDescription
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingSkipButton
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingTitle
import com.rennerel.dietplans.ui.theme.C_0E0D1B
import com.rennerel.dietplans.ui.theme.C_D6D5D6
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FC5E7B
import com.rennerel.dietplans.ui.theme.montserrat
import com.rennerel.dietplans.ui.theme.poppins
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

/**
 * Takes the controller used to leave the dialog and the view model that both supplies the current
 * height and unit and receives the new ones. The stored height is in centimetres when the unit is
 * the cm string and in fractional feet otherwise.
 */
@Composable
fun HeightScreenDialog(navController: NavHostController, dataStoreViewModel: DataStoreViewModel) {

    // The context gives the localized ft and cm strings inside the remember lambdas below, which
    // are not composable and so cannot call stringResource.
    val context = LocalContext.current

    // Starting at false with a target of true makes the outer AnimatedVisibility run its enter
    // transition on first composition instead of appearing already shown. Setting the target to
    // false later starts the exit.
    val isShowContent = remember {
        MutableTransitionState(false).apply { targetState = true }
    }

    // collectAsState subscribes to the view model's StateFlow and returns its current value; 0.0
    // is treated below as no saved height.
    val userHeight = dataStoreViewModel.userHeight.collectAsState().value

    // The unit string saved with the height decides which field set is filled at start and which
    // one is shown first.
    val userSelectedHeightUnit = dataStoreViewModel.userHeightUnit.collectAsState().value

    // The fields are remembered without keys, so they are seeded once from the values seen on
    // first composition. Later emissions of userHeight do not refill them. Feet are the integer
    // part of the stored value: 5.8333 becomes "5.8333", and the part before "." is "5".
    val ftState = remember { mutableStateOf(if (userHeight == 0.0) "" else if (userSelectedHeightUnit == context.getString(R.string.ft)) "${userHeight}".substringBefore(".") else "") }
    // Inches are the twelfths in the fraction of a foot, so 5.8333 gives "10", as onboarding stores it.
    val inState = remember { mutableStateOf(if (userHeight == 0.0) "" else if (userSelectedHeightUnit == context.getString(R.string.ft)) Math.round(userHeight % 1 * 12).toString() else "") }
    // The centimetre value is shown as the Double's text, so 175.0 becomes "175.0", which still
    // parses below. When the stored unit is ft, this field starts empty, so switching to cm begins
    // blank.
    val cmState = remember { mutableStateOf(if (userHeight == 0.0) "" else if (userSelectedHeightUnit == context.getString(R.string.cm)) "${userHeight}" else "") }
    // The initial false is overwritten just below, before anything reads it.
    val isHeightValid = remember { mutableStateOf(false) }

    // This is also seeded once, so a later change of the stored unit does not move the picker. It
    // holds the same localized strings that the picker labels produce.
    val unitState = remember { mutableStateOf(userSelectedHeightUnit) }
    // Reading the state here makes the body recompose when the unit changes, which refreshes
    // validity and the shown field set.
    val unitSelected = unitState.value

    // Feet must be 1 to 10. Inches, when given, must be 0 to 12, and an empty inch field passes.
    // For example "5" with "13" fails, "5" with "" passes, and "0" fails whatever the inches. When
    // inches are given but the feet are out of range, the else branch still rejects on the feet.
    isHeightValid.value = if (unitSelected == context.getString(R.string.ft)) {
        if (ftState.value == "") false else if (inState.value != "" && ftState.value.toInt() in (1..10)) {
            inState.value.toInt() in (0..12)
        } else ftState.value.toInt() in (1..10)
    } /*unit = ft*/ else {
        if (cmState.value == "" || cmState.value == ".") false else cmState.value.toDouble() in (30.0..275.0)
    }

    // The exit animation has finished: store the entered height and close the dialog. The fields
    // and the unit take no edits once the exit has started, so they still hold the height that was
    // checked.
    if (isShowContent.isIdle && !isShowContent.currentState) {
        // Setting the target back to true makes the state non-idle again. A recomposition that
        // runs before navigation removes this screen therefore does not save and pop a second
        // time.
        isShowContent.targetState = true
        // Feet and inches are stored in feet, as onboarding stores them: 5 ft 10 in gives 5.8333.
        dataStoreViewModel.saveHeight(if (unitSelected == context.getString(R.string.cm)) cmState.value.toDouble() else ftState.value.toInt() + (inState.value.toIntOrNull() ?: 0) / 12.0)
        // The unit is stored beside the height because the number alone does not tell feet from
        // centimetres.
        dataStoreViewModel.saveHeightUnit(unitSelected)
        // The dialog is left only after both values have been handed to the view model.
        navController.popBackStack()
        // Returning here skips building the UI in this pass because the screen is being left.
        return;
    }

    // Children exit on their own delays, and the longest is the description: a 1050 ms delay plus
    // 700 ms. The outer fade waits 1800 ms and then runs the default 300 ms, so the screen stays
    // until about 2100 ms, after every child has slid out. The save branch above runs only then.
    val dialogVisible = fadeIn()
    val dialogDisappear = fadeOut(tween(delayMillis = 1800))

    // Children attach their own slides with animateEnterExit, which follows this visibility state,
    // so one change of target staggers the whole screen.
    AnimatedVisibility(visibleState = isShowContent, enter = dialogVisible, exit = dialogDisappear ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(C_F5F6FB)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The Done link appears only while the height is valid, so the save path can start
            // only from valid fields. With the indication set to null, a tap shows no ripple.
            AnimatedVisibility(
                visible = isHeightValid.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, end = 10.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        // This only starts the exit; the save happens later, once the exit has
                        // settled.
                        isShowContent.targetState = false
                    }, enter = fadeIn(), exit = fadeOut()
            ) {
                Text(
                    text = "Done",
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W700,
                    fontSize = 15.sp,
                    color = C_FC5E7B,
                    fontFamily = montserrat,
                )
            }
            // The title rises by its own full height after 600 ms and on exit drops out between
            // 1000 and 1500 ms.
            Box(contentAlignment = Alignment.Center, modifier = Modifier
                .fillMaxWidth()
                .padding(27.dp)
                .animateEnterExit(
                    enter = slideInVertically(
                        animationSpec = tween(
                            durationMillis = 300, delayMillis = 600, easing = LinearOutSlowInEasing
                        ), initialOffsetY = { it }),
                    exit = slideOutVertically(
                        animationSpec = tween(
                            durationMillis = 500,
                            delayMillis = 1000,
                            easing = LinearOutSlowInEasing
                        ), targetOffsetY = { it })
                )) {
                OnBoardingTitle(stringResource(R.string.what_s_your_height))
            }
            // The description enters slightly before the title, at 500 ms over 200 ms, and is the
            // last child to leave, finishing at 1750 ms.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 43.5.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                durationMillis = 200,
                                delayMillis = 500,
                                easing = LinearOutSlowInEasing
                            ), initialOffsetY = { it }),
                        exit = slideOutVertically(
                            animationSpec = tween(
                                durationMillis = 700,
                                delayMillis = 1050,
                                easing = LinearOutSlowInEasing
                            ), targetOffsetY = { it })
                    )
            ) {
                OnBoardingDescription(stringResource(R.string.onboarding_description))
            }
            // The unit picker: the fields below switch between ft + in and cm.
            Row(modifier = Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Each label is the localized unit string, and a tap stores that exact string in
                // unitState, so every comparison elsewhere works against the same resources. The
                // selected label takes the accent colour.
                listOf(stringResource(R.string.ft), stringResource(R.string.cm)).forEach { unit ->
                    Text(
                        text = unit,
                        modifier = Modifier.clickable { if (isShowContent.targetState) unitState.value = unit }.padding(horizontal = 20.dp, vertical = 8.dp),
                        color = if (unitSelected == unit) C_FC5E7B else C_0E0D1B,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = poppins
                    )
                }
            }
            // The input area enters at 500 ms with the default duration and leaves between 600 and
            // 1100 ms.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing), initialOffsetY = { it }),
                        exit = slideOutVertically(
                            animationSpec = tween(
                                durationMillis = 500,
                                delayMillis = 600,
                                easing = LinearOutSlowInEasing
                            ), targetOffsetY = { it })
                    )
            ) {

                // The field set changes when the unit changes. The direction comes from the
                // literal "cm": moving to it slides left, and any other target slides right.
                // SizeTransform without clipping lets the content draw outside the box while its
                // size animates between the wide cm field and the two ft/in fields.
                AnimatedContent(targetState = unitSelected, transitionSpec = {
                    if (targetState == "cm" /*unit = cm*/) {
                        (slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) + fadeIn()
                                ).togetherWith(slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left) + fadeOut())
                    } /*unit = ft*/ else {
                        (slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) + fadeIn())
                            .togetherWith(slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) + fadeOut())
                    }.using(
                        SizeTransform(clip = false)
                    )
                }, content = {
                    if (it == stringResource(R.string.cm)) {
                        // The border and background share the 12 dp rounded shape. The TextField
                        // fills this box with transparent indicator lines, so only the rounded
                        // white box shows.
                        Box(contentAlignment = Alignment.Center, modifier = Modifier.border(1.dp, C_F5F6FB, RoundedCornerShape(12.dp)).background(White, RoundedCornerShape(12.dp)).fillMaxWidth(0.7f).height(56.dp)) {
                            // CmInputFilter keeps up to five digits with at most one dot, such as "175.5".
                            TextField(value = cmState.value, onValueChange = { if (isShowContent.targetState) CmInputFilter(cmState)(it) }, keyboardOptions = KeyboardOptions(autoCorrect = false, capitalization = KeyboardCapitalization.None, imeAction = ImeAction.Next,keyboardType = KeyboardType.Number), placeholder = {
                                Text(
                                    text = stringResource(R.string.e_g_cm),
                                    color = C_D6D5D6,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.W400,
                                    fontFamily = poppins,
                                    textAlign = TextAlign.Center,
                                )
                            }, textStyle = TextStyle(
                                color = C_0E0D1B,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = poppins,
                                textAlign = TextAlign.Center,
                            ), colors = TextFieldDefaults.colors(
                                focusedContainerColor = White,
                                unfocusedContainerColor = White,
                                focusedIndicatorColor = Transparent,
                                unfocusedIndicatorColor = Transparent,
                                selectionColors = TextSelectionColors(C_FC5E7B, C_FC5E7B.copy(.50f)),
                                cursorColor = C_FC5E7B,
                            ), modifier = Modifier.fillMaxSize())

                        }
                    } /*unit = cm*/ else {
                        // This branch serves any unit other than cm: the feet box and label, a 21
                        // dp gap, then the inches box and label.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                                // Fixed 116 by 56 dp boxes keep both fields the same size whatever
                                // they hold.
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier
                                        .size(width = 116.dp, height = 56.dp)
                                        .border(1.dp, C_F5F6FB, RoundedCornerShape(12.dp))
                                        .background(
                                            White, RoundedCornerShape(12.dp)
                                        )
                                ) {

                                    // FtInputFilter accepts one digit at most.
                                    TextField(
                                        value = ftState.value, onValueChange = { if (isShowContent.targetState) FtInputFilter(ftState)(it) }, keyboardOptions = KeyboardOptions(
                                            autoCorrect = false, capitalization = KeyboardCapitalization.None, imeAction = ImeAction.Next, keyboardType = KeyboardType.Number
                                        ), placeholder = {
                                            Text(
                                                text = stringResource(R.string.e_g_ft),
                                                color = C_D6D5D6,
                                                fontSize = 15.sp,
                                                fontWeight = FontWeight.W400,
                                                fontFamily = poppins,
                                                textAlign = TextAlign.Center,
                                            )
                                        }, textStyle = TextStyle(
                                            color = C_0E0D1B,
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.W400,
                                            fontFamily = poppins,
                                            textAlign = TextAlign.Center,
                                        ), colors = TextFieldDefaults.colors(
                                            focusedContainerColor = White,
                                            unfocusedContainerColor = White,
                                            focusedIndicatorColor = Transparent,
                                            unfocusedIndicatorColor = Transparent,
                                            selectionColors = TextSelectionColors(C_FC5E7B, C_FC5E7B.copy(.50f)),
                                            cursorColor = C_FC5E7B,
                                        ), modifier = Modifier.fillMaxSize()
                                    )

                                }

                                // The unit labels beside the fields are fixed text, unlike the
                                // picker labels, which come from resources.
                                Text(
                                    text = "ft",
                                    color = C_0E0D1B.copy(.70f),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W400,
                                    fontFamily = poppins
                                )

                            }
                            Spacer(modifier = Modifier.width(21.dp))
                            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier
                                        .size(width = 116.dp, height = 56.dp)
                                        .border(1.dp, C_F5F6FB, RoundedCornerShape(12.dp))
                                        .background(
                                            White, RoundedCornerShape(12.dp)
                                        )
                                ) {

                                    // InInputFilter accepts two digits at most. Inches above 12 fail
                                    // the validity check.
                                    TextField(
                                        value = inState.value, onValueChange = { if (isShowContent.targetState) InInputFilter(inState)(it) }, keyboardOptions = KeyboardOptions(
                                            autoCorrect = false, capitalization = KeyboardCapitalization.None, imeAction = ImeAction.Next, keyboardType = KeyboardType.Number
                                        ), placeholder = {
                                            Text(
                                                text = stringResource(R.string.e_g_in),
                                                color = C_D6D5D6,
                                                fontSize = 15.sp,
                                                fontWeight = FontWeight.W400,
                                                fontFamily = poppins,
                                                textAlign = TextAlign.Center,
                                            )
                                        }, textStyle = TextStyle(
                                            color = C_0E0D1B,
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.W400,
                                            fontFamily = poppins,
                                            textAlign = TextAlign.Center,
                                        ), colors = TextFieldDefaults.colors(
                                            focusedContainerColor = White,
                                            unfocusedContainerColor = White,
                                            focusedIndicatorColor = Transparent,
                                            unfocusedIndicatorColor = Transparent,
                                            selectionColors = TextSelectionColors(C_FC5E7B, C_FC5E7B.copy(.50f)),
                                            cursorColor = C_FC5E7B,
                                        ), modifier = Modifier.fillMaxSize()
                                    )

                                }

                                Text(
                                    text = "in",
                                    color = C_0E0D1B.copy(.70f),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W400,
                                    fontFamily = poppins
                                )

                            }
                        }
                    }
                })
            }

            // The hint appears only once something has been typed, so an empty field is not
            // reported as an error. It fades in after a 500 ms delay, so a value that becomes
            // valid within that time, such as "17" turning into "175", never shows it.
            if (unitSelected == stringResource(R.string.cm) /*unit = cm*/) {
                if (cmState.value != "") {
                    AnimatedVisibility(visible = isHeightValid.value.not(), enter = fadeIn(animationSpec = tween(delayMillis = 500)), exit = fadeOut()) {
                        Text(
                            text = "Provide Proper Height",
                            maxLines = 1,
                            overflow = TextOverflow.Visible,
                            color = C_FC5E7B,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = montserrat,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .offset(y = 30.dp, x = (-30).dp)
                                .fillMaxWidth()
                        )
                    }
                }
            } /*unit = cm*/ else {
                // In feet mode the hint depends only on the feet field having text. Inches typed
                // while the feet are empty show no hint, though the height stays invalid.
                if (ftState.value != "") {
                    AnimatedVisibility(visible = isHeightValid.value.not(), enter = fadeIn(animationSpec = tween(delayMillis = 500)), exit = fadeOut()) {
                        Text(
                            text = "Provide Proper Height",
                            maxLines = 1,
                            overflow = TextOverflow.Visible,
                            color = C_FC5E7B,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = montserrat,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .offset(y = 30.dp, x = (-8).dp)
                                .fillMaxWidth(.44f)
                        )
                    }
                }
            }
            // The spacer takes the column's remaining height, pushing the buttons to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // The button area slides in from below at 500 ms and out between 500 and 800 ms.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideInVertically(initialOffsetY = { it }, animationSpec = tween(delayMillis = 500)),
                        exit = slideOutVertically(
                            targetOffsetY = { it }, animationSpec = tween(
                                delayMillis = 500, easing = LinearOutSlowInEasing
                            )
                        )
                    )
            ) {
                // Cancel and Okay stay hidden until the height is valid, so neither button can be
                // used while the fields are invalid.
                androidx.compose.animation.AnimatedVisibility(
                    visible = isHeightValid.value,
                    enter = slideInVertically(initialOffsetY = { it }, animationSpec = tween(delayMillis = 500)),
                    exit = slideOutVertically(targetOffsetY = { it })
                ) {
                    // Cancel calls popBackStack directly, so it skips both the exit animation and
                    // the save branch.
                    Row(verticalAlignment = Alignment.Bottom, modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp)
                    ) {
                        // Cancel closes the dialog without saving the fields.
                        OnBoardingSkipButton(R.string.cancel, bgColor = Transparent, textColor = C_FC5E7B, onClick = {
                            navController.popBackStack()
                        })
                        // The flag is the same as the parent's, so this button enters with it,
                        // sliding in from the right over 500 ms. On exit it slides out to the
                        // right after a 600 ms delay.
                        AnimatedVisibility(
                            visible = isHeightValid.value,
                            enter = slideInHorizontally(
                                initialOffsetX = { it },
                                animationSpec = tween(durationMillis = 500)
                            ),
                            exit = slideOutHorizontally(targetOffsetX = { it },
                                animationSpec = tween(
                                    delayMillis = 600,
                                    durationMillis = 300,
                                    easing = FastOutSlowInEasing
                                ))
                        ) {
                            // Okay starts the same exit-then-save path as Done.
                            OnBoardingContinueButton(fontSize = 15.sp, textID = R.string.okay) {
                                isShowContent.targetState = false
                            }
                        }

                    }
                }
            }
        }
    }
}
