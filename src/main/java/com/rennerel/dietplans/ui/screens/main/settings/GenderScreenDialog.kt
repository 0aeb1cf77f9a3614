/*
 * Shows a full-screen gender picker from settings with two options, highlights the stored gender,
 * animates the content in, and plays a staggered exit before saving and leaving. A remembered
 * MutableTransitionState drives the AnimatedVisibility. Tapping an option or the close text sets
 * its target to false. Each recomposition checks whether that transition has settled invisible,
 * and then actionBack saves only a picked gender and pops the screen. The remembered
 * genderSelected and genderPicked state links the option taps to that final save.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import com.rennerel.dietplans.ui.screens.onboarding.Gender
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingDescription
import com.rennerel.dietplans.ui.screens.onboarding.OnBoardingTitle
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

/**
 * The composable leaves by popping navController's back stack, so it expects to be shown as a
 * navigation destination. It reads and writes the gender only through dataStoreViewModel.
 */
@Composable
fun GenderScreenDialog(navController: NavHostController, dataStoreViewModel: DataStoreViewModel) {

    // The context is needed for the string lookups inside remember, whose block cannot call
    // composables such as stringResource, and for the analytics event.
    val context = LocalContext.current

    // The transition starts hidden with target visible, so the enter animations run on first show.
    // Being remembered, it keeps the exit in progress across recompositions.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }

    val genders = listOf(
        Gender(R.drawable.ic_male, stringResource(R.string.male)),
        Gender(R.drawable.ic_female, stringResource(R.string.female))
    )

    var genderSelected by remember {
        // The stored value is compared to the localized male string. Any other value, including
        // null or an empty string, starts with female highlighted. Because the block is
        // remembered, a later change to userGender does not move the highlight.
        mutableStateOf(
            if (dataStoreViewModel.userGender.value == context.getString(R.string.male))
                Gender(R.drawable.ic_male, context.getString(R.string.male))
            else
                Gender(R.drawable.ic_female, context.getString(R.string.female))
        )
    }
    // Set once the user picks an option; until then the shown selection is not the user's choice.
    var genderPicked by remember { mutableStateOf(false) }

    // Runs only after the exit animation has gone idle. Every way out passes through here, and only
    // a picked gender is saved, so closing without picking keeps the stored gender.
    fun actionBack() {
        isViewVisible.targetState = true
        if (genderPicked) dataStoreViewModel.saveGender(genderSelected.gender)
        navController.popBackStack()
    }

    // exit animation has finished: save the choice and leave
    if (isViewVisible.isIdle && !isViewVisible.currentState) {
        // The return stops the rest of this composition once the screen has been popped. The check
        // runs whenever isIdle or currentState change, so it is reached as soon as the exit
        // settles.
        actionBack()
        return
    }

    val selectedFillSize by animateIntAsState(
        targetValue = 120,
        animationSpec = tween(
            durationMillis = 200
        )
    )

    // Exit timing, from the moment the target goes false: the options scale out from 700 to 1000
    // ms, using the default 300 ms tween. The title slides out by 1500 ms and the description by
    // 1750 ms. The whole screen fades from 1800 ms to 2100 ms. The transition only goes idle after
    // the longest of these, so a save happens about 2.1 s after the tap.
    AnimatedVisibility(
        visibleState = isViewVisible,
        enter = fadeIn(),
        exit = fadeOut(tween(delayMillis = 1800))
    ) {

        // systemBarsPadding keeps the close text and title clear of the status and navigation bars
        // while the background still fills the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(C_F5F6FB)
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            //close
            Text(
                stringResource(R.string.close),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, end = 10.dp)
                    .clickable(indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { isViewVisible.targetState = false }),
                color = C_FF5151,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.End
            )

            //title
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(27.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(
                            durationMillis = 300,
                            delayMillis = 600,
                            easing = LinearOutSlowInEasing,
                        ), initialOffsetY = { -1200 }),
                        exit = slideOutVertically(animationSpec = tween(
                            durationMillis = 500,
                            delayMillis = 1000,
                            easing = LinearOutSlowInEasing
                        ), targetOffsetY = { -1200 })
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The title enters after 600 ms, sliding 1200 px down over 300 ms. On exit it
                // waits 1000 ms, then slides back up.
                OnBoardingTitle(stringResource(R.string.what_s_your_gender))
            }

            //description
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 43.5.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(
                            durationMillis = 200,
                            delayMillis = 500,
                            easing = LinearOutSlowInEasing,
                        ), initialOffsetY = { -1300 }),
                        exit = slideOutVertically(animationSpec = tween(
                            durationMillis = 700,
                            delayMillis = 1050,
                            easing = LinearOutSlowInEasing
                        ), targetOffsetY = { -1300 })
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The description enters first, from 500 to 700 ms, starting 1300 px above. This
                // overlaps the title's 600 to 900 ms slide.
                OnBoardingDescription(stringResource(R.string.onboarding_description))
            }

            // The options scale in only after a 1000 ms delay, once the title and description have
            // landed.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The remembered interaction sources inside this loop are tied to their position,
                // which stays stable because the list always holds the same two entries in the
                // same order.
                genders.forEach { gender ->
                    val selected = genderSelected == gender
                    // A tap records the choice, marks it as picked, starts the exit at once and
                    // logs the event. The red fill switches to the tapped option during the delay
                    // before the options scale out.
                    Box(
                        modifier = Modifier
                            .padding(top = 50.dp)
                            .selectable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() },
                                selected = selected,
                                onClick = {
                                    genderSelected = gender
                                    genderPicked = true
                                    isViewVisible.targetState = false
                                    EventsHelper.analytics(context, "Settings_Gender_done")
                                })
                            .animateEnterExit(
                                enter = scaleIn(
                                    animationSpec = tween(delayMillis = 1000)
                                ),
                                exit = scaleOut(
                                    animationSpec = tween(delayMillis = 700)
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        //white background box
                        Box(
                            modifier = Modifier
                                .size(120.dp)
                                .clip(CircleShape)
                                .background(Color.White)
                        )
                        //color background box
                        Box(
                            modifier = Modifier
                                .size(if (genderSelected == gender) selectedFillSize.dp else 0.dp)
                                .clip(CircleShape)
                                .background(C_FF5151)
                        )
                        ///Icon and Name
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            // Box stacks its children in order, so the icon and name draw over the
                            // white circle. For the selected option they also draw over the red
                            // circle, whose 120 dp size covers the white one exactly. Unselected
                            // options get a 0 dp fill.
                            Image(painter = painterResource(gender.icon), contentDescription = "Icon")
                            // The name fades in with its parent but scales out with the same 700
                            // ms delay as the option, so label and circle leave together.
                            Text(
                                gender.gender, modifier = Modifier
                                    .animateEnterExit(
                                        enter = fadeIn(),
                                        exit = scaleOut(
                                            animationSpec = tween(delayMillis = 700)
                                        )
                                    ),
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}
