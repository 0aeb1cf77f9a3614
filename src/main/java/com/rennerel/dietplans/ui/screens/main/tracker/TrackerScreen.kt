/*
 * Renders the weight tracker screen. It collects the user's units, starting weight, height and
 * goal weight from DataStoreViewModel flows and the weight log from WeightLogViewModel, then
 * derives a BMI and two progress percentages on every recomposition and passes them to item
 * composables in one LazyColumn. A LaunchedEffect keyed on stored review flags decides whether to
 * show a rating dialog, open a custom review screen or launch the Play review flow. The dialog
 * writes appReviewed and showWeightRating back to the store, and those values gate later prompts.
 * Analytics events are sent when the screen is viewed and when the add-weight button is tapped.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.android.play.core.review.ReviewManagerFactory
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.WeightLog
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.settings.rememberReviewTask
import com.rennerel.dietplans.ui.screens.main.view.ScreenHeader
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.screens.view.StyleOne
import com.rennerel.dietplans.ui.theme.C_0084FF
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.WeightLogViewModel
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.ZoneId
import androidx.compose.ui.unit.dp

/**
 * Every value below except latestWeight and showRatingDialog is recomputed from the current flow
 * snapshots on each recomposition, so a new emission from either view model updates the BMI, the
 * percentages and the list together.
 */
@Composable
fun TrackerScreen(navController: NavHostController, weightLogViewModel: WeightLogViewModel) {
    val context = LocalContext.current
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    // The manager is remembered so recompositions reuse one instance, and every review launch
    // below is skipped while reviewInfo is null.
    val review = remember { ReviewManagerFactory.create(context) }
    val reviewInfo = rememberReviewTask(review)

    val userWeightUnit by dataStoreViewModel.userWeightUnit.collectAsState()
    val userHeightUnit by dataStoreViewModel.userHeightUnit.collectAsState()
    val userWeight by dataStoreViewModel.userWeight.collectAsState()
    val userHeight by dataStoreViewModel.userHeight.collectAsState()
    val tarWeight by dataStoreViewModel.userGoalWeight.collectAsState()
    val weightLog by weightLogViewModel.weightLog.collectAsState()

    // Without logged entries, the starting weight stands in as today's single entry
    val logList = if(weightLog.isEmpty()){
        // The date is the epoch second of local midnight in the device time zone, so this entry's
        // date follows the day the screen is drawn.
        listOf(
            WeightLog(
                id = 1, weight = userWeight, totalLost = 0.0, date = LocalDate.now().atStartOfDay(
                ZoneId.systemDefault()
            ).toEpochSecond()
            )
        )
    } else {
        weightLog
    }

    // BMI is computed from kilograms and metres
    val weight = if(userWeightUnit == stringResource(id = R.string.lbs)) (userWeight*0.45) else userWeight
    // Any unit other than the cm string is treated as feet with factor 0.304, so 5.5 becomes 1.672
    // m.
    val finalHeight = if(userHeightUnit == stringResource(id = R.string.cm)) (userHeight*0.01) else (userHeight*0.304)
    // A zero height gives Infinity, or NaN if the weight is also zero, and BMIItem then falls
    // through to its last band.
    val bmi = weight / (finalHeight * finalHeight)

    // When start and goal are equal this is zero, but the divisions below never see it, because no
    // weight can be strictly below and strictly above the same value.
    val weightDifference = userWeight - tarWeight

    // This follows the last log entry, so logs that arrive later update it.
    var latestWeight by remember(logList.last().weight) { mutableStateOf(logList.last().weight) }

    // With start 80, goal 70 and latest 76, this is (80 - 76) * 100 / 10 = 40. At or below the
    // goal it is 100, and at or above the start it is 0.
    val weightLost = if (latestWeight < userWeight && latestWeight > tarWeight) {
        ((userWeight - latestWeight) * 100 / weightDifference).toInt()
    } else if (latestWeight <= tarWeight) {
        100
    } else {
        0
    }

    // The same case gives (76 - 70) * 100 / 10 = 60, so before toInt truncates, the two figures
    // add to 100. At or above the start this is 100, and at or below the goal it is 0.
    val weightToGo = if (latestWeight < userWeight && latestWeight > tarWeight) {
        ((latestWeight - tarWeight) * 100 / weightDifference).toInt()
    } else if (latestWeight >= userWeight) {
        100
    } else {
        0
    }

    val weightReviewTag by dataStoreViewModel.weightReviewTag.collectAsState()
    val userRating by dataStoreViewModel.showWeightRating.collectAsState()
    val appReviewed by dataStoreViewModel.appReviewed.collectAsState()
    val customRating by dataStoreViewModel.customRating.collectAsState()

    // Each key selects one review path in the effect below: s1R4 leads to the dialog or the custom
    // screen at tag 2, s2R2 launches the Play flow at tag 2, and s3R1 launches it at tag 1.
    val s1R4 by dataStoreViewModel.getPrefBoolean("s1R4").collectAsState(initial = false)
    val s2R2 by dataStoreViewModel.getPrefBoolean("s2R2").collectAsState(initial = false)
    val s3R1 by dataStoreViewModel.getPrefBoolean("s3R1").collectAsState(initial = false)

    // This is plain remember, so the flag resets to hidden when the screen leaves composition; the
    // effect raises it again while its conditions still hold.
    var showRatingDialog by remember { mutableStateOf(false) }

    // This runs again when weightReviewTag, showWeightRating or one of the s1R4, s2R2 and s3R1 flags
    // changes. The flags start as false on each entry, so their stored values arriving later still
    // run the check.
    LaunchedEffect(weightReviewTag, userRating, s1R4, s2R2, s3R1) {
        // appReviewed and customRating are read when the effect runs but are not keys, so a change
        // to either one alone does not rerun the check.
        if(s1R4 && !appReviewed && userRating && weightReviewTag==2){
            // With the remote CustomRating flag the prompt opens as the custom review screen,
            // clearing showWeightRating as a dismissed dialog does.
            if (customRating) {
                dataStoreViewModel.saveShowWeightRating(false)
                navController.navigate(NestedNav.CustomReview2.route)
            } else showRatingDialog=true
        }

        // The three checks are not exclusive, so with both s1R4 and s2R2 set, one run can raise
        // the dialog and also launch the Play flow.
        if (s2R2 && !appReviewed && userRating && weightReviewTag==2) {
            reviewInfo?.let {
                // The context must be an Activity here; any other context makes the cast throw.
                review.launchReviewFlow(context as Activity, it)
            }
        }

        // This path waits for tag 1 rather than 2 and does not look at customRating.
        if (s3R1 && !appReviewed && userRating && weightReviewTag==1){
            reviewInfo?.let {
                review.launchReviewFlow(context as Activity, it)
            }
        }
    }

    LaunchedEffect(Unit){
        // Because the key is Unit, the event is sent once each time the screen enters composition,
        // not on every recomposition.
        EventsHelper.analytics(context,"WT_view")
    }


    if (showRatingDialog) {
        // Dismissing the dialog clears showWeightRating, and either button sets appReviewed. Both
        // of these block the dialog from opening again. "Sure" opens the review.
        Dialog(onDismissRequest = {
            dataStoreViewModel.saveShowWeightRating(false)
            showRatingDialog = false
        }) {
            // If reviewInfo is still null, confirming saves appReviewed and closes the dialog
            // without launching any review flow.
            StyleOne(
                title  = stringResource(id = R.string.we_know_you_re_loving_our_app_please_rate_us_5_it_would_motivate_us_to_make_app_performance_even_better),
                confirmTitle = stringResource(id = R.string.sure),
                dismissTitle = stringResource(id = R.string.no_i_don_t_like_it),
                onConfirmClick = {
                    reviewInfo?.let { review.launchReviewFlow(context as Activity, it) }
                    dataStoreViewModel.saveAppReviewed(true)
                    showRatingDialog = false
                },
                onDismissClick = {
                    dataStoreViewModel.saveAppReviewed(true)
                    showRatingDialog = false
                }
            )
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(C_F5F6FB),
        contentAlignment = Alignment.TopStart){
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally){
            ScreenHeader(screenHeader =stringResource(id = R.string.weight_tracker))
            // Each item is a single lazy slot, so a whole row is composed or disposed as one unit
            // while scrolling.
            LazyColumn(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                item {
                    // The start card shows the stored starting weight, not the latest log entry.
                    StartGoalWeightItem(weight = userWeight, userWeightUnit, tarWeight)
                }
                item {
                    BMIItem(bmi = bmi)
                }
                item {
                    AddWeightButtonItem(navController, context)
                }
                item {
                    WeightTotalsItem(weightLost, userWeightUnit, weightToGo)
                }
                item {
                    // Because the chart gets logList rather than weightLog, it always has at least
                    // one entry.
                    WeightChartItem(logList = logList, userWeight = userWeight)
                }
                item {
                    LogBookButtonItem(navController)
                }
            }
        }
    }
}

/**
 * Modifier order matters: the first padding sits outside the clip and acts as a margin, and the
 * padding after the background insets the content. DecimalFormat "##.##" keeps at most two
 * decimals and drops trailing zeros, so 23.978 shows as 23.98 and 22.50 as 22.5.
 */
@Composable
fun BMIBox(background:Color, emoji:Int, emojiBackground:Color, title:String, titleColor: Color, bmiValue:Double) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 15.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(background)
            .padding(15.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally){
        Box(modifier = Modifier.size(88.dp).clip(CircleShape).background(emojiBackground), contentAlignment = Alignment.Center){
            Image(painter = painterResource(id = emoji), contentDescription = "", modifier = Modifier.size(40.dp))
        }
        Text(text = title, modifier = Modifier.padding(top = 10.dp), color = titleColor, fontSize = 16.sp, fontFamily = FontFamily(
            Font(R.font.gotham_bold)), fontWeight = FontWeight.Normal)
        Text(text = "BMI - ${DecimalFormat("##.##").format(bmiValue)}", modifier = Modifier.padding(top = 5.dp), color = C_132529, fontSize = 12.sp, fontFamily = FontFamily(
            Font(R.font.gotham_light)), fontWeight = FontWeight.Bold)
    }
}

/**
 * weight(1f) makes the two cards in StartGoalWeightItem split the row width equally. The value is
 * shown with Double.toString, so 70.0 appears as "70.0" and long fractions are not rounded.
 */
@Composable
fun RowScope.WeightCard(weightText:String, weightValue:Double, weightUnit:String) {
    Column(modifier = Modifier
        .weight(1f)
        .clip(RoundedCornerShape(10.dp))
        .background(Color.White)
        .padding(horizontal = 15.dp, vertical = 10.dp),verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.padding(bottom = 4.dp), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top) {
            Text(text = weightValue.toString(), color = C_FF5151, fontSize = 20.sp, fontFamily = FontFamily(
                Font(R.font.gotham_bold)
            ))
            Text(text = weightUnit, fontSize = 10.sp, fontFamily = FontFamily(
                Font(R.font.gotham_book)
            ))
        }
        Text(text = weightText, color = C_132529, fontSize = 15.sp, fontFamily = FontFamily(
            Font(R.font.gotham_book)), fontWeight = FontWeight.Bold)
    }
}

@Composable
fun LazyItemScope.StartGoalWeightItem(weight: Double, userWeightUnit: String, tarWeight: Double) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Both cards show the same unit string, so the goal weight is assumed to be stored in the
        // user's current unit.
        WeightCard(stringResource(id = R.string.start_weight), weight, userWeightUnit)
        WeightCard(stringResource(id = R.string.goal_weight), tarWeight, userWeightUnit)
    }
}

// The BMI bands: below 18.5, below 25, below 30, and the rest.
@Composable
fun LazyItemScope.BMIItem(bmi: Double) = when {
    // The bands are tested top-down, so each bound belongs to the next band: 18.5 is normal, 25 is
    // overweight and 30 is obese. NaN fails every test and lands in the last band.
    bmi < 18.5 -> BMIBox(Color(0xFFE3F0FF), R.drawable.ic_underweight, Color(0xFFB9D9FF), stringResource(id = R.string.underweight), C_0084FF, bmi)
    bmi < 25 -> BMIBox(Color(0xFFE6F7E9), R.drawable.ic_normal, Color(0xFFBFE8C6), stringResource(id = R.string.normal), Color(0xFF2E7D32), bmi)
    bmi < 30 -> BMIBox(Color(0xFFFFF3E0), R.drawable.ic_overweight, Color(0xFFFFD9A8), stringResource(id = R.string.overweight), Color(0xFFE65100), bmi)
    else -> BMIBox(Color(0xFFFFEEEE), R.drawable.ic_obese, Color(0xFFFFC9C9), stringResource(id = R.string.obese), C_FF5151, bmi)
}

/**
 * The context is used only to log the tap. Navigation to AddWeightLog happens before the event is
 * sent.
 */
@Composable
fun LazyItemScope.AddWeightButtonItem(navController: NavHostController, context: Context) =
    BasicButton(title = stringResource(id = R.string._add_weight), titleColor = Color.White, background = C_FF5151) {
        navController.navigate(NestedNav.AddWeightLog.route)
        EventsHelper.analytics(context, "WT_Add_tap")
    }
