/*
 * Shows an onboarding step where the user picks any number of diet plans from a three-column grid
 * of picture tiles, then moves forward or back with a staggered slide-and-fade animation.
 * Selection lives in two places: optionSelected holds the chosen names and decides how each tile
 * is drawn and whether Next is enabled, while each plan's isChecked flag is kept in step with it
 * on every tap. Navigation never happens straight from a click. The back and Next handlers only
 * set viewVisible's target to false (back also sets moveBack), the exit animations run, and a
 * later recomposition that finds the transition fully hidden pops or navigates.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.rennerel.dietplans.R
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper

/**
 * Shows the diet-choice step of onboarding and navigates only after its exit animation has
 * finished.
 */
@Composable
fun ChooseDietScreen(navController : NavHostController){
    // The context resolves the tile labels and is passed to the analytics call below.
    val context = LocalContext.current
    // The 21 plans are built and their labels resolved once, when this state is first remembered,
    // not on every recomposition. The grid has three columns, so this gives seven full rows. Each
    // entry starts unchecked.
    val dietList = remember { mutableStateListOf(
        ChooseDietPlan(R.drawable.blood_types_min, context.getString(
            R.string.blood_types
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.busy_life_style_min, context.getString(
            R.string.busy_lifestyle
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.celebrity_min, context.getString(
            R.string.celebrity
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.detox_min, context.getString(
            R.string.detox
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.doctors_way_min, context.getString(
            R.string.doctor_s_way
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.fad_food_min, context.getString(
            R.string.fad
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.fixed_calarious_plan_min, context.getString(
            R.string.fixed_calorious
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.flat_belly_min, context.getString(
            R.string.flat_belly
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.healthy_min, context.getString(
            R.string.healthy
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.high_protein_min, context.getString(
            R.string.high_protein
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.zone_min, context.getString(
            R.string.zone
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.keto_min, context.getString(
            R.string.keto
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.low_carb_min, context.getString(
            R.string.low_carb
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.vegetarian_min, context.getString(
            R.string.vegetarian
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.wedding_, context.getString(
            R.string.wedding
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.montignac_min, context.getString(
            R.string.montignac
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.paleo_min, context.getString(
            R.string.paleo
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.scarsdale_min, context.getString(
            R.string.scarsdale
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.low_glycemic_index_min, context.getString(
            R.string.low_glycemic
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.low_cholesterol_min, context.getString(
            R.string.low_cholesterol
        ), mutableStateOf(false)),
        ChooseDietPlan(R.drawable.immunity_boostin_min, context.getString(
            R.string.immunity_boosting
        ), mutableStateOf(false))
    ) }

    // State that stores the list of choose selected options
    val optionSelected = remember { mutableStateListOf<String>() }

    // Recomputed on every recomposition from the selection's size. Reading optionSelected here
    // means adding or removing a name recomposes the screen. Selecting one plan gives size 1 and
    // true; removing it again gives 0 and false, which disables Next.
    var hasSelection by remember { mutableStateOf(false) }
    hasSelection = optionSelected.size >= 1

    // For view visibility state
    val viewVisible = remember { MutableTransitionState(false).apply { targetState = true } }

    // For on back pressed
    val moveBack = remember { mutableStateOf(false) }

    // For on back button leave and back anim
    if (!viewVisible.targetState && !viewVisible.currentState) {
        // The transition is fully hidden here, so the exit has finished. Setting the target back
        // to true makes this condition false on the next pass, so navigation is requested only
        // once per exit. It also lets the content animate in again if the screen is shown once
        // more.
        viewVisible.targetState = true
        // Only the top bar's back click sets moveBack. The Next button leaves it false, so
        // finishing after Next always leads forward to the meal-time step.
        if (moveBack.value){
            // Move to back screen
            navController.popBackStack()
        }
        else{
            // Move to next page
            navController.navigate(OnBoardingNav.TimeToMakeMeal.route)
        }
    }


    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition, so the view event is logged once per visit.
    LaunchedEffect(key1 = Unit, block = {
        // Screen View Tracking Analytics
        EventsHelper.analytics(context, "OB8_view")
    })

    // The whole-screen fade-out waits 1800 ms so the children's own exits can finish first. Those
    // end at 900+200=1100 ms for the top bar, 1000+300=1300 ms for the progress bar and grid, and
    // 1000+500=1500 ms for the title. Each child's enter and exit is tied to this same
    // visibleState through animateEnterExit.
    AnimatedVisibility(visibleState = viewVisible,
        enter = fadeIn(), exit = fadeOut(animationSpec = tween(delayMillis = 1800))
    ){
        // The background comes before systemBarsPadding in the modifier chain, so the color also
        // fills the area behind the system bars while the content is inset.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(C_F5F6FB)
                .systemBarsPadding()
        ) {

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {


                // Top Bar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 13.dp, end = 13.dp, top = 19.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec =
                                tween(
                                    durationMillis = 600,
                                    delayMillis = 800,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = DietTopOffset),
                            exit = slideOutVertically(
                                animationSpec =
                                tween(
                                    durationMillis = 200,
                                    delayMillis = 900,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = DietTopOffset)
                        )
                ) {


                    // The back click starts the exit and marks it as a backward move, so it leads
                    // to popBackStack once the animation ends.
                    OnBoardingTopBar(
                        step = 8, isValid = false,
                        onBackClick = {
                            viewVisible.targetState = false
                            moveBack.value = true

                        },
                        onNextClick = {
                        }
                    )

                }

                // Progress Bar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, end = 15.dp, top = 14.dp)

                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec =
                                tween(
                                    durationMillis = 400,
                                    delayMillis = 700,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = DietProgressEnterOffset),
                            exit = slideOutVertically(
                                animationSpec =
                                tween(
                                    durationMillis = 300,
                                    delayMillis = 1000,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = DietProgressExitOffset)
                        )
                ) {

                    // A fixed value, written to go with step 8 in the top bar above. It is not
                    // derived from the selection.
                    OnBoardingProgressBar(progress = 0.8f)
                }


                // Title
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(27.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec =
                                tween(
                                    durationMillis = 300,
                                    delayMillis = 600,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = DietTitleEnterOffset),
                            exit = slideOutVertically(
                                animationSpec =
                                tween(
                                    durationMillis = 500,
                                    delayMillis = 1000,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = DietTitleExitOffset)
                        )

                    ,
                    contentAlignment = Alignment.Center
                ) {

                    // On entry the title slides in first, after 600 ms, ahead of the progress bar
                    // and grid at 700 ms and the top bar at 800 ms.
                    OnBoardingTitle(title = stringResource(id = R.string.choose_diet_plan_that_fits_your_lifestyle))

                }


                // BottomCenter stacks the Next button over the bottom of the grid. The grid's 70
                // dp bottom content padding lets its last row scroll clear of the button.
                Box(modifier = Modifier, contentAlignment = Alignment.BottomCenter) {

                    // Grid Unit Component
                    LazyVerticalGrid(columns = GridCells.Fixed(3),
                        verticalArrangement = Arrangement.Center,
                        horizontalArrangement = Arrangement.Center,
                        contentPadding = PaddingValues(bottom = 70.dp),
                        modifier = Modifier.animateEnterExit(
                            enter = slideInVertically(
                                animationSpec =
                                tween(
                                    durationMillis = 400,
                                    delayMillis = 700,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = { fullHeight -> fullHeight }),
                            exit = slideOutVertically(
                                animationSpec =
                                tween(
                                    durationMillis = 300,
                                    delayMillis = 1000,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = { fullHeight -> fullHeight })
                        ),
                        content = {

                            items(dietList.size) { index ->
                                if (dietList[index].dietName in optionSelected){
                                    // Whether a tile is drawn as selected depends only on its name
                                    // being in optionSelected, so names act as keys. Two plans
                                    // with the same label would show and toggle together. Tapping
                                    // here removes the name and clears the plan's flag.
                                    AdvanceDietUnit(diet = dietList[index].dietName, imageVector = dietList[index].icon,
                                        isSelected = true, onClick = {
                                            optionSelected.remove(dietList[index].dietName)
                                            dietList[index].isChecked.value = false
                                        }
                                    )
                                }
                                else{
                                    // Only unselected tiles add their name, so each name appears
                                    // in optionSelected at most once, in the order it was tapped.
                                    // The plan's flag is set to match.
                                    AdvanceDietUnit(diet = dietList[index].dietName, imageVector = dietList[index].icon,
                                        isSelected = false, onClick = {
                                            optionSelected.add(dietList[index].dietName)
                                            dietList[index].isChecked.value = true
                                        }
                                    )
                                }

                            }

                        })

                    // The Next button enters last, after a 1200 ms delay. Its exit has no delay,
                    // so it leaves before the other parts. It is enabled only while hasSelection
                    // is true. Its click starts the exit and leaves moveBack false, so the
                    // hidden-state check navigates forward.
                    Box(
                        modifier = Modifier.animateEnterExit(
                        enter = slideInVertically(
                            animationSpec =
                            tween(
                                delayMillis = 1200
                            ),
                            initialOffsetY = DietNextButtonEnterOffset),
                        exit = slideOutVertically(
                            targetOffsetY = DietNextButtonExitOffset)
                    ),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // Next Button
                        BasicButton(enabled = hasSelection, title = stringResource(R.string.next),
                            background = Color.White, titleColor = C_FF5151,
                            onClick = {
                                viewVisible.targetState = false
                            })
                    }
                }

            }


        }
    }

}

/**
 * One grid tile. icon is the drawable resource shown, dietName is both the visible label and the
 * selection key, and isChecked is a per-plan state flag that the tap handlers keep equal to
 * membership in the selection list.
 */
data class ChooseDietPlan(
    val icon: Int,
    val dietName : String,
    val isChecked : MutableState<Boolean>
)
