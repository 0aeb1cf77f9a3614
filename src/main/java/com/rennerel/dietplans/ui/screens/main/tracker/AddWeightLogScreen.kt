/*
 * Shows a screen for logging a body weight on a chosen date, then sends it as a WeightLog to the
 * passed-in WeightLogViewModel. The date comes from a platform DatePickerDialog. The weight comes
 * from two number pickers, one for the whole part and one for a single decimal digit, seeded from
 * the stored user weight. A two-option toggle picks single or multiple entry. In single mode Done
 * saves and closes the screen; in multiple mode it stays open and steps the date back one day.
 * Preference flags read from DataStoreViewModel decide whether saving also updates the weight
 * review counter and rating flag, and AddWeightEntryPicker draws the tappable date and weight
 * cards.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.chargemap.compose.numberpicker.NumberPicker
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.WeightLog
import com.rennerel.dietplans.ui.screens.main.view.HeaderWithBackIcon
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.WeightLogViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import androidx.compose.runtime.collectAsState

/**
 * The screen keeps its state in remembered Compose state: the toggle label, the date, the picker
 * values and whether the pickers are open. The Done handler reads all of them together to build
 * one log entry.
 */
@Composable
fun AddWeightLogScreen(navController: NavHostController, weightLogViewModel: WeightLogViewModel){

    val context = LocalContext.current

    // Controls whether the weight pickers are shown below the weight card; each tap on that card
    // flips it.
    var expanded by remember { mutableStateOf(false) }

    val dataStoreViewModel : DataStoreViewModel = hiltViewModel()
    // These three flags start as false until DataStore emits, so a Done tap before they load skips
    // every rating branch below.
    val s1R4 by dataStoreViewModel.getPrefBoolean("s1R4").collectAsState(initial = false)
    val s2R2 by dataStoreViewModel.getPrefBoolean("s2R2").collectAsState(initial = false)
    val s3R1 by dataStoreViewModel.getPrefBoolean("s3R1").collectAsState(initial = false)

    // The stored weight is used twice: to seed the pickers and as the baseline for totalLost in
    // the Done handler.
    val userWeight by dataStoreViewModel.userWeight.collectAsState()
    val userWeightUnit = dataStoreViewModel.userWeightUnit.collectAsState().value
    val weightReviewTag = dataStoreViewModel.weightReviewTag.collectAsState().value

    // Seeds the pickers from the stored weight, e.g. 72.5 gives 72 and 5 (one decimal), again once
    // the stored weight has loaded.
    var weightPrimaryNumber by remember(userWeight) { mutableStateOf(userWeight.toString().substringBefore(".").toInt()) }
    // Only the first decimal digit is kept, by truncation: 72.56 seeds 72 and 5, not 6.
    var weightSecondaryNumber by remember(userWeight) { mutableStateOf(userWeight.toString().substringAfter(".").take(1).toInt()) }

    // The options are compared by their localized text, so "selected" holds a label string rather
    // than an index.
    val optionsList = listOf(stringResource(id = R.string.add_entry), stringResource(id = R.string.multiple_entries))

    // Started with context.getString so it equals the stringResource label in optionsList, which
    // marks the first option as selected.
    var selected by remember {
        mutableStateOf(context.getString(R.string.add_entry))
    }

    // A bias of -1 puts the red indicator on the left half and 1 puts it on the right half;
    // animateFloatAsState slides it between the two when the selection changes.
    val indicatorBias by animateFloatAsState(targetValue = if (selected == stringResource(id = R.string.add_entry)) -1f else 1f)

    var selectedDate by remember { mutableStateOf( LocalDate.now()) }
    // derivedStateOf reformats whenever selectedDate changes: a two-digit day, the month
    // abbreviation in the default locale, and a four-digit year.
    val formattedDate by remember { derivedStateOf { DateTimeFormatter.ofPattern("dd-MMM-yyyy").format(selectedDate) } }
    // DatePickerDialog months run from 0 to 11, so the callback adds 1 and the initial month
    // subtracts 1. The dialog is remembered, so it is built only once, from the date at first
    // composition.
    val datePickerDialog = remember { DatePickerDialog( context, {_: DatePicker, year: Int, month: Int, dayOfMonth: Int -> selectedDate = LocalDate.of(year,month+1,dayOfMonth)}, selectedDate.year, selectedDate.monthValue -1, selectedDate.dayOfMonth) }
    // Runs on every recomposition and caps the picker at the current moment, so future dates
    // cannot be chosen.
    datePickerDialog.datePicker.maxDate = Date().time

    Box(modifier = Modifier
        .fillMaxSize()
        .background(C_F5F6FB)) {

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Back only pops the navigation stack and logs an event; it saves nothing.
            HeaderWithBackIcon(title = stringResource(id = R.string.add_weight), onBackClick = {
                navController.popBackStack()
                EventsHelper.analytics(context,"Add_Weight_back")
            })

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp, horizontal = 25.dp)
            ){
                // IntrinsicSize.Max sizes this box to its tallest child, the label row, so the
                // indicator's fillMaxHeight matches the label height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White)
                ){
                    // This is the sliding half-width highlight. It is declared before the Row, so
                    // it is drawn beneath the labels.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .fillMaxHeight()
                            .align(BiasAlignment(indicatorBias,0f))
                            .clip(RoundedCornerShape(10.dp))
                            .background(C_FF5151)
                    )
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each label gets weight 1f, so with two options each half lines up with
                        // the half-width indicator.
                        optionsList.forEach{ text ->
                            val interactionSource = remember { MutableInteractionSource() }

                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RectangleShape)
                                    .background(Color.Transparent)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null
                                    ) {
                                        // The analytics event is chosen by comparing the new label
                                        // with the localized first option.
                                        selected = text
                                        if (selected == context.getString(R.string.add_entry)){
                                            EventsHelper.analytics(context,"Add_Single_tap")
                                        } else {
                                            EventsHelper.analytics(context,"Add_Multiple_tap")
                                        }
                                    },
                                contentAlignment = Alignment.Center
                            ){
                                // The selected label is white on the red indicator; the other is
                                // black on the white background.
                                Text(
                                    modifier = Modifier
                                        .padding(vertical = 7.dp),
                                    text = text,
                                    color = if (selected == text) Color.White else Color.Black,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                                )
                            }
                        }
                    }
                }
            }

            // Tapping the date card opens the dialog, whose callback updates selectedDate and so
            // the text shown here.
            AddWeightEntryPicker(icon = R.drawable.ic_reminder, title = "DATE",
                content = formattedDate, onClick = {
                    datePickerDialog.show()
                })

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The shown value is built from the picker parts, so 72 and 5 in "kg" read "72.5
                // kg". Tapping the card opens or closes the pickers.
                AddWeightEntryPicker(icon = R.drawable.ic_calendar, title = stringResource(
                    id = R.string.weight
                ),
                    content = "$weightPrimaryNumber.$weightSecondaryNumber $userWeightUnit", onClick = {
                        expanded = !expanded
                    })

                if (expanded){
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ){
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {

                            // Any unit other than "lbs" gets the 40..260 range.
                            val primaryRange = if (userWeightUnit == "lbs") 88..573 else 40..260
                            val secondaryRange = 0..9

                            // This picker sets the whole-number part and writes straight into
                            // weightPrimaryNumber, which the weight card and Done both read.
                            NumberPicker(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(10.dp),
                                value = weightPrimaryNumber,
                                onValueChange = { newValue ->
                                    weightPrimaryNumber = newValue
                                },
                                dividersColor = Color.Black,
                                range = primaryRange,
                                textStyle = TextStyle.Default,
                            )

                            // This picker sets the single decimal digit from 0 to 9, so the
                            // weights it can enter go in steps of 0.1.
                            NumberPicker(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(10.dp),
                                value = weightSecondaryNumber,
                                onValueChange = { newValue ->
                                    weightSecondaryNumber = newValue
                                },
                                dividersColor = Color.Black,
                                range = secondaryRange,
                            )
                        }
                    }
                }
            }

            // The weighted spacer takes the leftover height and pins the Done button to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))

            // The weight is built by joining the two parts as text and parsing it, so 72 and 5
            // give 72.5. totalLost is the stored weight minus that value: from 80.0, logging 72.5
            // gives 7.5, and a gain gives a negative number. The date is stored as epoch seconds
            // at local midnight of selectedDate.
            BasicButton(
                title = stringResource(id = R.string.done),
                titleColor = Color.White,
                onClick = {
                    weightLogViewModel.addWeightLog(WeightLog(
                        id = 0,
                        weight = "$weightPrimaryNumber.$weightSecondaryNumber".toDouble(),
                        totalLost = userWeight - "$weightPrimaryNumber.$weightSecondaryNumber".toDouble(),
                        date =  selectedDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()))
                    if (selected == context.getString(R.string.add_entry)){
                        // In single-entry mode one save closes the screen.
                        navController.popBackStack()
                    } else {
                        // In multiple-entry mode the screen stays open and the date moves one day
                        // back, so repeated Done taps log consecutive earlier days. The picker
                        // values are kept.
                        selectedDate = selectedDate.minusDays(1)
                    }
                    if(s1R4 && "$weightPrimaryNumber.$weightSecondaryNumber".toDouble() < userWeight){
                        // Both this call and the s2R2 call pass weightReviewTag + 1 from the same
                        // collected value, so one tap that meets both conditions passes the same
                        // number twice.
                        dataStoreViewModel.saveWeightReviewTag(weightReviewTag + 1)
                        dataStoreViewModel.saveShowWeightRating(true)
                    }
                    if (s2R2){
                        dataStoreViewModel.saveWeightReviewTag(weightReviewTag + 1)
                        dataStoreViewModel.saveShowWeightRating(true)
                    }
                    if (s3R1){
                        dataStoreViewModel.saveShowWeightRating(true)
                    }
                    EventsHelper.analytics(context,"Add_Weight_done")
                },
                background = C_FF5151,
            )
        }
    }
}

/**
 * A full-width white rounded card with an icon, a grey caption and a large red value; tapping the
 * card runs onClick.
 */
@Composable
fun AddWeightEntryPicker(
    icon: Int,
    title: String,
    content: String,
    onClick:() -> Unit,
) {
    // Paired with a null indication below, so taps give no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 12.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
            .padding(horizontal = 24.dp, vertical = 18.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { onClick.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is fixed at 20 dp.
            Image(
                painter = painterResource(id = icon),
                contentDescription = "Icon",
                modifier = Modifier
                    .size(20.dp)
            )

            Text(
                modifier = Modifier
                    .padding(start = 5.dp),
                text = title,
                color = Color(0XFF8A8A8F),
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_light))
            )
        }

        // The value line shows the caller's preformatted text, such as the formatted date or the
        // weight with its unit.
        Text(
            modifier = Modifier
                .padding(top = 5.dp),
            text = content,
            color = C_FF5151,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.gotham_light)),
        )
    }
}
