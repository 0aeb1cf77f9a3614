/*
 * Collects the user's height in centimetres or in feet plus inches, then saves it and moves to the
 * weight route. The text field values sit in remembered state, prefilled from the passed-in User,
 * and a validity flag is recomputed from them on every recomposition. That flag drives the top
 * bar, the error text and the continue button. Back, next and continue never navigate directly:
 * they set the visibility target to false. Only when the staggered exit animation has fully
 * finished does the block near the top either pop the back stack or write the height to the
 * DataStoreViewModel and the User, then navigate.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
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
 * Draws the height step and owns its navigation. userDetails is read for prefilling and is also
 * written on a successful save, so the same User object carries the new height and unit alongside
 * the data store writes.
 */
@Composable
fun HeightScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userDetails: User
) {
    // The Context is used for getString in plain conditions and effects, where stringResource
    // cannot be called outside composition, and for the analytics calls.
    val context = LocalContext.current

    // Starting at false with a target of true makes AnimatedVisibility play the enter animation on
    // first composition. Later, setting targetState to false plays the exit, and currentState only
    // reaches false once every exit animation inside has finished; the navigation block checks for
    // exactly that.
    val isVisible = remember {
        MutableTransitionState(false).apply {targetState = true}
    }
    // The remembered value is overwritten by the when block below on each recomposition, so it
    // always mirrors the current inputs rather than keeping history.
    var isHeightValid by remember { mutableStateOf(false) }
    // Set only by the top bar's back click, so the post-exit block can tell a back exit from a
    // forward one.
    var moveBack by remember{ mutableStateOf(false) }
    // The cm and ft requesters are attached only while their field is composed under the current
    // unit, so the initial focus request must match unitSelected.
    val cmFocusRequester = remember { FocusRequester() }
    val ftFocusRequester = remember { FocusRequester() }
    val inFocusRequester = remember { FocusRequester() }
    // This can be null when no keyboard controller is available, hence the safe call when hiding.
    val keyboardController = LocalSoftwareKeyboardController.current

    // These are read on every recomposition, but the remember initializers below use them only
    // once, so later changes to userDetails do not reset typed text.
    val savedHeight = userDetails.userHeight
    val savedHeightUnit = userDetails.userHeightUnit
    // List order fixes the toggle layout: ft on the left, cm on the right.
    val unitList = listOf(
        stringResource(id = R.string.ft),
        stringResource(id = R.string.cm)
    )
    // An empty saved unit means nothing was chosen yet, so the screen opens in centimetres.
    var unitSelected by remember { mutableStateOf(if (savedHeightUnit == "") context.getString(R.string.cm) else savedHeightUnit) }
    // Feet and inches are stored as one Double in decimal feet, so a saved 5.9167 gives "5" here
    // and "11" for inches.
    var ftInputValue by remember { mutableStateOf(if (savedHeight == 0.0) "" else if(savedHeightUnit == context.getString(R.string.ft)) savedHeight.toInt().toString() else "") }
    // The fractional part times 12 is rounded, e.g. 5.9167 gives 0.9167 × 12 ≈ 11.0, so "11"; 5.99
    // would give 11.88, so "12", which still passes the 0..12 check.
    var inInputValue by remember { mutableStateOf(if (savedHeight == 0.0) "" else if(savedHeightUnit == context.getString(R.string.ft)) Math.round(savedHeight % 1 * 12).toString() else "") }
    // This prefills only when the saved unit is cm, as whole centimetres ("170"), which the
    // integer-only field accepts.
    var cmInputValue by remember { mutableStateOf(if (savedHeight == 0.0) "" else if(savedHeightUnit == context.getString(R.string.cm)) savedHeight.toInt().toString() else "") }

    // Keyed on Unit, this runs once each time the screen enters composition: it logs the view
    // event and puts focus on the first field of the unit already selected, after that field has
    // been composed.
    LaunchedEffect(Unit) {
        EventsHelper.analytics(context, "OB3_view")
        // Comparing with the resource string means a saved "cm" focuses the cm field and any other
        // unit focuses the feet field.
        if (unitSelected == context.getString(R.string.cm)){
            cmFocusRequester.requestFocus()
        }else{
            ftFocusRequester.requestFocus()
        }
    }

    // Only the selected unit's fields count. For example, ft "5" with empty inches is valid, ft
    // "5" with "13" inches is not, and in cm mode the feet fields are ignored entirely.
    isHeightValid = when (unitSelected) {
        context.getString(R.string.ft) -> {
            // An empty feet value or a lone "." makes the height invalid before any number is
            // parsed.
            if (ftInputValue != "" && ftInputValue != "." && inInputValue != ".") {
                // When inches are empty, the elvis branch checks feet alone, so "6" ft with no
                // inches is valid; when present, both ranges must hold, e.g. 5 ft 12 in passes
                // while 11 ft 0 in fails.
                inInputValue.takeIf { i -> inInputValue != "" }
                    ?.let { _ ->
                        (ftInputValue.toInt() in 1..10) && (inInputValue.toInt() in 0..12)
                    }
                    ?: (ftInputValue.toInt() in 1..10)
            } else {
                // Empty feet or a "." in either field lands here.
                false
            }
        }
        else -> {
            // An empty value or "." is invalid without parsing.
            if (cmInputValue != "" && cmInputValue != ".") {
                // The bounds are inclusive: "30" and "275" pass, "29" and "276" fail.
                cmInputValue.toDouble() in 30.0 .. 275.0
            }
            else
                false
        }
    }

    // Once the exit animation has finished, either go back or save the height
    // and continue to the weight screen
    if (!isVisible.targetState && !isVisible.currentState) {
        // Setting the target back to true first means this block cannot run again on the next
        // recomposition, so navigation or saving happens once per exit. When neither branch below
        // applies, the screen simply animates back in.
        isVisible.targetState = true
        if (moveBack){
            // A back exit leaves without saving anything typed.
            navController.popBackStack()
        }else if (isHeightValid){
            // The fields stay editable during the exit, so the height is checked again here: one
            // made invalid meanwhile brings the screen back unsaved.
            try {
                // Feet and inches are saved as decimal feet, so 5 ft 11 in is saved as 5.9167.
                // With inches left empty, 5 ft is saved as 5.0.
                dataStoreViewModel.saveHeight(
                    if (unitSelected == context.getString(R.string.cm))
                        cmInputValue.toDouble()
                    else
                        ftInputValue.toInt() + (inInputValue.toIntOrNull() ?: 0) / 12.0
                )
            }catch (_:Exception){}
            // The unit is saved as the selected string, which the next visit compares against
            // getString(R.string.cm) and getString(R.string.ft) to pick which field to prefill.
            dataStoreViewModel.saveHeightUnit(unitSelected)
            // The same conversion as the saved value, e.g. 5 ft 6 in gives 5 + 6 / 12.0 = 5.5, so
            // the in-memory User matches the data store.
            userDetails.userHeight = if (unitSelected == context.getString(R.string.cm))
                cmInputValue.toDouble()
            else
                ftInputValue.toInt() + (inInputValue.toIntOrNull() ?: 0) / 12.0
            userDetails.userHeightUnit = unitSelected
            // The weight route is pushed on top, so going back from it returns to this screen.
            navController.navigate(OnBoardingNav.Weight.route)
        }

    }

    // The outer fade waits 1800 ms and then runs for the default 300 ms, which makes it the
    // longest exit at about 2100 ms; the child slides below all end earlier, so the post-exit
    // block runs roughly 2.1 s after back, next or continue.
    AnimatedVisibility(visibleState = isVisible, enter = fadeIn(), exit = fadeOut(tween(delayMillis = 1800))) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(C_F5F6FB)
                .imePadding()
                .systemBarsPadding()
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Each child's tween gives duration then delay. Entry delays fall from 800 ms at
                // the top bar to 500 ms at the lowest elements, so lower parts start moving first.
                // On exit the button (500 ms) and the input (600 ms) start first and the unit row
                // (1200 ms) starts last.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, end = 13.dp, top = 19.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(600, 800, easing = LinearOutSlowInEasing),
                            initialOffsetY = HeightTopBarEnterOffset
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(200,900, easing = LinearOutSlowInEasing),
                            targetOffsetY = HeightTopBarExitOffset
                        )
                    )) {
                    // Back marks moveBack before starting the exit; next only starts the exit,
                    // leaving the validity re-check after the animation to decide whether anything
                    // is saved.
                    OnBoardingTopBar(
                        step = 3,
                        isValid = isHeightValid,
                        onBackClick = {
                            moveBack = true
                            isVisible.targetState = false
                        },
                        onNextClick = { isVisible.targetState = false }
                    )
                }

                // The fixed 0.3 progress is tied to this step, which passes step = 3 to the top
                // bar.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, top = 14.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(400, 800, easing = LinearOutSlowInEasing),
                            initialOffsetY = HeightProgressEnterOffset
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(300,1000, easing = LinearOutSlowInEasing),
                            targetOffsetY = HeightProgressExitOffset
                        )
                    )) {
                    OnBoardingProgressBar(progress = 0.3f)
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(27.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(300, 700, easing = LinearOutSlowInEasing),
                            initialOffsetY = HeightTitleEnterOffset
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(500,1000, easing = LinearOutSlowInEasing),
                            targetOffsetY = HeightTitleExitOffset
                        )
                    ),
                    contentAlignment = Alignment.Center
                ){
                    // getString here reads the title once per recomposition and does not react to
                    // configuration changes the way stringResource does.
                    OnBoardingTitle(title = context.getString(R.string.what_s_your_height))
                }


                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 43.5.dp)
                    .animateEnterExit(enter = slideInVertically(
                        animationSpec = tween(200, 600, easing = LinearOutSlowInEasing),
                        initialOffsetY = HeightDescriptionEnterOffset
                    ), exit = slideOutVertically(
                        animationSpec = tween(700,1050, easing = LinearOutSlowInEasing),
                        targetOffsetY = HeightDescriptionExitOffset
                    ))) {
                    OnBoardingDescription(description = stringResource(id = R.string.onboarding_description))
                }

                // The two-button unit toggle uses the entry delay shared with the input and
                // button, and has the latest exit delay on the screen.
                Box(modifier = Modifier
                    .padding(top = 20.dp)
                    .animateEnterExit(enter = slideInVertically(
                        animationSpec = tween(200, 500, easing = LinearOutSlowInEasing),
                        initialOffsetY = HeightUnitRowEnterOffset
                    ), exit = slideOutVertically(
                        animationSpec = tween(700,1200, easing = LinearOutSlowInEasing),
                        targetOffsetY = HeightUnitRowExitOffset
                    )),
                contentAlignment = Alignment.Center){

                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // Each unit box gets its own remembered interaction source, held by
                        // position in the loop, and passing a null indication means a click shows
                        // no ripple.
                        unitList.forEach { unit ->
                            val interactionSource = remember { MutableInteractionSource() }
                            Box(
                                modifier = Modifier
                                    .clip(RectangleShape)
                                    .size(80.dp, 40.dp)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null
                                    ) {
                                        // Switching unit keeps both sets of typed values, since
                                        // all three input strings are remembered above, so
                                        // switching back restores what was typed.
                                        unitSelected = unit
                                    }
                                    .background(Color.White), contentAlignment = Alignment.Center
                            ) {
                                // This base label is red when its unit is selected. When the unit
                                // is not selected, the AnimatedContent below draws a white box
                                // with a black label over it.
                                Text(
                                    text = unit,
                                    color = if (unitSelected == unit) C_FF5151 else Color.Black,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily(Font(R.font.gotham_book))
                                )

                                // The content is empty when this box's unit is selected, revealing
                                // the red label, and is a white cover otherwise. So on a switch
                                // the cover slides out of the newly selected box and slides into
                                // the other one. It compares against the literals "ft" and "cm".
                                AnimatedContent(
                                    targetState = unitSelected,
                                    transitionSpec = {
                                        if (unit == "ft") {
                                            when {
                                                targetState == "ft" -> {
                                                    // Offsets are the content's full height: -it starts
                                                    // above and it ends below. So in the ft box,
                                                    // selecting ft lets the cover drop out downward
                                                    // while the empty content comes from above.
                                                    slideInVertically {
                                                        -it
                                                    } + fadeIn() togetherWith slideOutVertically { it } + fadeOut()
                                                }
                                                targetState == "cm" -> {
                                                    // Selecting cm brings the cover into the ft box from
                                                    // below while the empty content leaves upward.
                                                    slideInVertically {
                                                        it
                                                    } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
                                                }
                                                else -> {
                                                    // Any target other than the two literals switches
                                                    // with no animation.
                                                    EnterTransition.None togetherWith ExitTransition.None
                                                }
                                            }
                                        } else {
                                            when {
                                                targetState == "cm" -> {
                                                    // The cm box mirrors the ft box: selecting cm drops
                                                    // its cover out downward.
                                                    slideInVertically {
                                                        -it
                                                    } + fadeIn() togetherWith slideOutVertically { it } + fadeOut()
                                                }
                                                targetState == "ft" -> {
                                                    // Selecting ft raises a cover into the cm box from
                                                    // below.
                                                    slideInVertically {
                                                        it
                                                    } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
                                                }
                                                else -> {
                                                    // Unknown targets switch instantly here too.
                                                    EnterTransition.None togetherWith ExitTransition.None
                                                }
                                            }
                                        }
                                    }
                                ) { targetText ->
                                    if (targetText != unit) {
                                        Box(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .background(Color.White),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = unit,
                                                color = if (targetText == unit) C_FF5151 else Color.Black,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = FontFamily(
                                                    Font(
                                                        R.font.gotham_book
                                                    )
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .animateEnterExit(enter = slideInVertically(
                        animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing),
                        initialOffsetY = HeightInputEnterOffset
                    ), exit = slideOutVertically(
                        animationSpec = tween(500,600, easing = LinearOutSlowInEasing),
                        targetOffsetY = HeightInputExitOffset
                    )),
                contentAlignment = Alignment.Center){
                    // On a unit change the old fields fade out over 100 ms while the new ones fade
                    // in over 100 ms after a 50 ms delay. The when below matches only the literals
                    // "cm" and "ft", so any other value shows no field.
                    AnimatedContent(
                        targetState = unitSelected,
                        transitionSpec = {
                            ContentTransform(
                                targetContentEnter = fadeIn(
                                    animationSpec = tween(100, delayMillis = 50)
                                ),
                                initialContentExit = fadeOut(
                                    animationSpec = tween(100)
                                )
                            )
                        }
                    ) { targetState ->
                        when (targetState) {
                            "cm" -> {
                                // One field is centred at 70% of the width, with the unit label as
                                // its leading icon.
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    // The Done action runs the default Done behaviour instead of
                                    // starting the exit; moving on needs the continue button or
                                    // the top bar.
                                    OutlinedTextField(
                                        modifier = Modifier
                                            .focusRequester(cmFocusRequester)
                                            .fillMaxWidth(0.7f)
                                            .padding(horizontal = 20.dp),
                                        value = cmInputValue,
                                        textStyle = TextStyle(textAlign = TextAlign.Center),
                                        singleLine = true,
                                        keyboardOptions = KeyboardOptions(
                                            keyboardType = KeyboardType.Decimal,
                                            imeAction = ImeAction.Done
                                        ),
                                        keyboardActions = KeyboardActions(onDone = { defaultKeyboardAction(ImeAction.Done) }),
                                        leadingIcon = {
                                            Text(
                                                text = stringResource(
                                                    id = R.string.cm
                                                ),
                                                modifier = Modifier.fillMaxWidth(),
                                                textAlign = TextAlign.Center
                                            )
                                        },
                                        onValueChange = {
                                            if (it.isEmpty() || it.isStringInteger())
                                                if (cmInputValue != it) {
                                                    // The filter passes only all-digit text or empty
                                                    // text, so typing "170." leaves the value at "170";
                                                    // the equality check skips writes that would not
                                                    // change state.
                                                    cmInputValue = it
                                                }
                                        })
                                }
                            }
                            "ft" -> {
                                // The feet and inches fields share a row.
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    // The keyboard is numeric, and the filter below still rejects
                                    // any non-digit text that gets through, such as pasted text.
                                    OutlinedTextField(
                                        modifier = Modifier
                                            .focusRequester(ftFocusRequester)
                                            .fillMaxWidth(0.4f)
                                            .padding(
                                                start = 30.dp,
                                                end = 15.dp
                                            ),
                                        value = ftInputValue,
                                        singleLine = true,
                                        textStyle = TextStyle(textAlign = TextAlign.Center),
                                        keyboardOptions = KeyboardOptions(
                                            keyboardType = KeyboardType.Number,
                                            imeAction = ImeAction.Next
                                        ),
                                        keyboardActions = KeyboardActions(onDone = { inFocusRequester.requestFocus() }),
                                        leadingIcon = {
                                            Text(
                                                text = stringResource(
                                                    id = R.string.ft
                                                ),
                                                modifier = Modifier.fillMaxWidth(),
                                                textAlign = TextAlign.Center
                                            )
                                        },
                                        onValueChange = {
                                            if (it.isEmpty() || it.isStringInteger())
                                                if (ftInputValue != it) {
                                                    // Feet values above 10 fail validation, so two
                                                    // digits is the most a valid value can have.
                                                    // Reaching two characters, e.g. "10", moves focus to
                                                    // inches automatically; "5" keeps focus in feet.
                                                    ftInputValue = it
                                                    if (it.length == 2) {
                                                        // The inches requester is attached in the same row,
                                                        // so it exists whenever this feet field does.
                                                        inFocusRequester.requestFocus()
                                                    }
                                                }
                                                else {
                                                    ftInputValue = it
                                                }
                                        })
                                    // Inches accept only digits. An empty inches value counts as 0
                                    // both in validation and when saving, so "5" ft alone is
                                    // stored as 5.0.
                                    OutlinedTextField(
                                        modifier = Modifier
                                            .focusRequester(inFocusRequester)
                                            .fillMaxWidth(0.5f)
                                            .padding(15.dp),
                                        value = inInputValue,
                                        singleLine = true,
                                        textStyle = TextStyle(textAlign = TextAlign.Center),
                                        keyboardOptions = KeyboardOptions(
                                            keyboardType = KeyboardType.Number,
                                            imeAction = ImeAction.Done
                                        ),
                                        keyboardActions = KeyboardActions(onDone = { defaultKeyboardAction(ImeAction.Done) }),
                                        leadingIcon = {
                                            Text(
                                                text = stringResource(
                                                    id = R.string.inch
                                                ),
                                                modifier = Modifier.fillMaxWidth(),
                                                textAlign = TextAlign.Center
                                            )
                                        },
                                        onValueChange = {
                                            if (it.isEmpty() || it.isStringInteger()) {
                                                if (inInputValue != it) {
                                                    // Every accepted value is written, including one
                                                    // equal to the current text.
                                                    inInputValue = it
                                                } else {
                                                    inInputValue = it
                                                }
                                            }
                                        })
                                }
                            }
                        }
                    }
                }

                // The error shows only after something is typed in the selected unit's main field,
                // so an empty screen shows no warning. It fades in 500 ms after the height turns
                // invalid, e.g. while "25" is on its way to "250", and fades out at once when
                // valid.
                if (unitSelected == "cm"){
                    if (cmInputValue != ""){
                        AnimatedVisibility(visible = !isHeightValid , enter = fadeIn(animationSpec = tween(delayMillis = 500)),
                            exit = fadeOut()){
                            Text(
                                modifier = Modifier.padding(start = 35.dp, top = 10.dp),
                                text = stringResource(id = R.string.please_enter_a_valid_height),
                                color = C_FF5151,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily(Font(R.font.gotham_book))
                            )
                        }
                    }
                }else{
                    // In feet mode the error depends on the feet field alone being non-empty, so
                    // with feet still empty, invalid inches such as "13" show no message.
                    if (ftInputValue != ""){
                        AnimatedVisibility(visible = !isHeightValid , enter = fadeIn(animationSpec = tween(delayMillis = 500)),
                            exit = fadeOut()){
                            Text(
                                modifier = Modifier.padding(start = 35.dp, top = 10.dp),
                                text = stringResource(id = R.string.please_enter_a_valid_height),
                                color = C_FF5151,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily(Font(R.font.gotham_book))
                            )
                        }
                    }
                }

                // The weighted spacer takes all remaining height and pins the button box to the
                // bottom, above the keyboard thanks to imePadding on the outer box.
                Spacer(modifier = Modifier.weight(1f))

                Box( modifier = Modifier
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(delayMillis = 500),
                            initialOffsetY = HeightButtonBoxEnterOffset
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing),
                            targetOffsetY = HeightButtonBoxExitOffset
                        )
                    ), contentAlignment = Alignment.Center){

                    // The continue button exists only while the height is valid. It slides in
                    // after a 500 ms delay and slides out without one, so it leaves as soon as an
                    // edit makes the height invalid.
                    androidx.compose.animation.AnimatedVisibility(visible = isHeightValid, enter = slideInVertically(animationSpec = tween(delayMillis = 500),
                        initialOffsetY = HeightNextButtonEnterOffset), exit = slideOutVertically(targetOffsetY = HeightNextButtonExitOffset)) {
                        // Continue does not save directly. It logs the event, hides the keyboard
                        // and starts the exit, and the save happens after the animation, when the
                        // height is checked again.
                        OnBoardingContinueButton {
                            EventsHelper.analytics(context, "OB3_continue")
                            keyboardController?.hide()
                            isVisible.targetState = false
                        }
                    }
                }

            }
        }

    }

}

/**
 * True when the text is made of digits only, e.g. "170"; "170.5" and "" are not.
 */
internal fun String.isStringInteger(): Boolean = isNotEmpty() && all { it.isDigit() }
