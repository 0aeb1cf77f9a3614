/*
 * Renders the gender step of onboarding with a staged enter and exit animation driven by one
 * MutableTransitionState. Header pieces slide vertically with their own durations and delays, and
 * the two gender circles scale in and out. The tap and back actions receive the state holders;
 * once targetState is false and the exit has fully finished, the next composition either pops or
 * saves the gender and opens the age step, as moveBack decides.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
 * First onboarding step: a tap on a gender selects it and starts the exit; once the exit has
 * finished the gender is saved and the age step opens (or Back pops).
 */
@Composable
fun GenderScreen(navController: NavHostController, dataStoreViewModel: DataStoreViewModel, userDetails: User) {
    val context = LocalContext.current
    // The initial false state with a true target is what triggers the enter animation; a later
    // false target starts the exit.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
    // Seeded from the user's stored gender so an earlier answer shows highlighted; being
    // remembered, it ignores later changes to userDetails during this composition.
    val genderSelected = remember { mutableStateOf(userDetails.userGender) }
    // Only GenderBackAction is handed this state, so it is the only way the check below can choose
    // popBackStack.
    val moveBack = remember { mutableStateOf(false) }
    val genders = listOf(
        Gender(R.drawable.ic_male, stringResource(R.string.male)),
        Gender(R.drawable.ic_female, stringResource(R.string.female))
    )

    // Both target and current false means the exit animation has completed, not merely been
    // requested.
    if (!isViewVisible.targetState && !isViewVisible.currentState) {
        isViewVisible.targetState = true
        if (moveBack.value) {
            navController.popBackStack()
        } else {
            // Only the forward path saves; the back path leaves the stored gender unchanged.
            dataStoreViewModel.saveGender(genderSelected.value)
            navController.navigate(OnBoardingNav.Age.route)
        }
        // Returning skips composing the hidden content for this frame, so nothing is drawn while
        // navigation happens.
        return
    }

    // Keyed on Unit, so the view event is logged once each time this screen enters composition,
    // including after popping back to it.
    LaunchedEffect(Unit) { EventsHelper.analytics(context, "OB1_view") }

    // The 1800 ms fade-out delay outlasts every child exit: the top bar ends at 900+200 = 1100 ms,
    // the progress bar at 1300, the title at 1500, the description at 1050+700 = 1750 and the
    // circles at 700+300 = 1000 ms with the default duration.
    AnimatedVisibility(visibleState = isViewVisible, enter = fadeIn(), exit = fadeOut(tween(delayMillis = 1800))) {
        Column(
            modifier = Modifier.fillMaxSize().background(C_F5F6FB).systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Box(modifier = Modifier.fillMaxWidth().padding(start = 13.dp, top = 19.dp, end = 13.dp).animateEnterExit(
                enter = slideInVertically(tween(600, 800, LinearOutSlowInEasing), GenderTopBarEnterOffset),
                exit = slideOutVertically(tween(200, 900, LinearOutSlowInEasing), GenderTopBarExitOffset))) {
                // Step 1 pairs with the 0.1f fill below and the OB1_view event.
                OnBoardingTopBar(1, false, GenderBackAction(isViewVisible, moveBack), GenderNoOpAction)
            }
            Box(modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 14.dp, end = 15.dp).animateEnterExit(
                enter = slideInVertically(tween(400, 700, LinearOutSlowInEasing), GenderProgressEnterOffset),
                exit = slideOutVertically(tween(300, 1000, LinearOutSlowInEasing), GenderProgressExitOffset))) {
                OnBoardingProgressBar(0.1f)
            }
            Box(modifier = Modifier.fillMaxWidth().padding(27.dp).animateEnterExit(
                enter = slideInVertically(tween(300, 600, LinearOutSlowInEasing), GenderTitleEnterOffset),
                exit = slideOutVertically(tween(500, 1000, LinearOutSlowInEasing), GenderTitleExitOffset)),
                contentAlignment = Alignment.Center) {
                OnBoardingTitle(stringResource(R.string.what_s_your_gender))
            }
            // Starts entering first (500 ms delay, done at 700 ms) and is the last to leave,
            // finishing at 1750 ms.
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 43.5.dp).animateEnterExit(
                enter = slideInVertically(tween(200, 500, LinearOutSlowInEasing), GenderDescriptionEnterOffset),
                exit = slideOutVertically(tween(700, 1050, LinearOutSlowInEasing), GenderDescriptionExitOffset))) {
                OnBoardingDescription(stringResource(R.string.onboarding_description))
            }
            // Each circle's tap action gets the gender, the shared User and both state holders;
            // the 50 dp top padding stacks the circles down the column.
            genders.forEach { gender ->
                Box(
                    modifier = Modifier
                        .padding(top = 50.dp)
                        .clickable(onClick = GenderSelectAction(gender, userDetails, isViewVisible, genderSelected))
                        .animateEnterExit(enter = scaleIn(tween(delayMillis = 1000)), exit = scaleOut(tween(delayMillis = 700))),
                    contentAlignment = Alignment.Center
                ) {
                    // Drawn first, so it sits behind the icon and label; it turns red when
                    // genderSelected equals this localized label string, white otherwise.
                    Box(modifier = Modifier.size(120.dp).clip(CircleShape)
                        .background(if (genderSelected.value == gender.gender) C_FF5151 else Color.White))
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(painter = painterResource(gender.icon), contentDescription = gender.gender)
                        Text(gender.gender, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.gotham_book)))
                    }
                }
            }
        }
    }
}
