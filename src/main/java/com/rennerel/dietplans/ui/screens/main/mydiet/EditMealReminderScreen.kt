/*
 * Lets the user edit the date a diet is followed from, the five meal reminder times and whether
 * meal reminders are on, then saves them and schedules or cancels the matching alarms. Saved
 * values come from DataStoreViewModel flows and are copied into local Compose state. The pickers
 * and the switch change only that state, and nothing is written until Save is tapped. Save writes
 * the date as epoch seconds and each time as an "hour.minute" string, then uses
 * ReminderServiceHelper to set an alarm for each meal position or to cancel positions 1 to 5. The
 * switch handler receives the reminder and dialog MutableState objects created here, so it can set
 * both.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.main.view.ScheduleExactAlarmDialog
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.ReminderServiceHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlin.text.substringAfter
import kotlin.text.substringBefore

/**
 * openBottomSheet is not called here directly; it is only handed to the switch handler together
 * with the premium flag and the AlarmManager.
 */
@Composable
fun EditMealReminderScreen(
    navController: NavHostController,
    dietPlanViewModel: DietPlanViewModel,
    dataStoreViewModel: DataStoreViewModel,
    openBottomSheet: (String, String) -> Unit
){
    val context = LocalContext.current
    // A new helper is built on every recomposition, because it is not remembered; both Save and
    // the turn-off text use the instance from the composition that drew them.
    val reminderService = ReminderServiceHelper()
    // Only used by the reminder switch handler, which decides from it whether the exact-alarm
    // dialog is needed.
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // The selected diet keys both meal queries below, so changing it in DataStore changes which
    // rows are shown and which positions Save schedules.
    val currentDiet by dataStoreViewModel.currentDiet.collectAsState()
    val showExactAlarmDialogState = remember{ mutableStateOf(false) }
    var showExactAlarmDialog by showExactAlarmDialogState
    val followingDietMeals by dietPlanViewModel.getFollowingDietMeal(currentDiet,1).collectAsState(emptyList())

    // Read through .value, so this is the empty list until the flow emits. A Save tapped before
    // that, with reminders on, schedules nothing.
    val mealPositionList = dietPlanViewModel.getAllMealPosition(currentDiet).collectAsState(emptyList()).value
    // Seeded once from the current value and never collected, so later DataStore changes do not
    // move the switch. The state object itself is passed to the toggle handler, which can write
    // it.
    val mealReminderOnState = remember { mutableStateOf(dataStoreViewModel.mealReminder.value) }
    var mealReminderOn by mealReminderOnState

    val timestamp = dataStoreViewModel.dietFollowDate.collectAsState().value
    val isPremiumUser = dataStoreViewModel.premiumMember.collectAsState().value

    // Remembered without a key, so only the timestamp seen on first composition is converted
    // (epoch seconds to a local date in the device zone). Later emissions of dietFollowDate do not
    // reset the picked date.
    var dietFollowDate by remember {
        mutableStateOf(
            Instant.ofEpochSecond(timestamp)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
        )
    }
    // Renders the picked date with a three-letter month, a two-digit day and a four-digit year; it
    // is recomputed when dietFollowDate changes.
    val dateFormatted by remember { derivedStateOf { DateTimeFormatter.ofPattern("MMM dd, yyyy").format(dietFollowDate) } }

    // DatePickerDialog months are 0-based while LocalDate months are 1-based. Picking March gives
    // month 2, and month+1 stores 3; the initial month goes the other way with monthValue-1.
    val datePickerDialog = remember { DatePickerDialog(context, { _, year, month, dayOfMonth ->
        dietFollowDate = LocalDate.of(year,month+1,dayOfMonth)
    },dietFollowDate.year ,dietFollowDate.monthValue-1 ,dietFollowDate.dayOfMonth) }

    // Runs on every recomposition and sets the lowest selectable day to the current moment, so
    // past days cannot be picked.
    datePickerDialog.datePicker.minDate = Date().time

    val savedBreakfastTime = dataStoreViewModel.breakfastTime.collectAsState().value
    val savedSnackOneTime = dataStoreViewModel.snackOneTime.collectAsState().value
    val savedLunchTime = dataStoreViewModel.lunchTime.collectAsState().value
    val savedSnackTwoTime = dataStoreViewModel.snackTwoTime.collectAsState().value
    val savedDinnerTime = dataStoreViewModel.dinnerTime.collectAsState().value

    // Saved times are stored as "hour.minute"; hours of 24 and above wrap back by a day
    var breakfastTime by remember(savedBreakfastTime) {
        // Example: "7.5" gives 07:05 and "25.30" gives 01:30. Only hours 0..47 turn into a valid
        // hour; any other hour, or a non-numeric part, makes toInt or LocalTime.of throw. Keyed on
        // the stored value, so the time is read again once DataStore delivers it.
        mutableStateOf(
            LocalTime.of(
                savedBreakfastTime.substringBefore(".").toInt().takeIf { it < 24 }
                    ?: (savedBreakfastTime.substringBefore(".").toInt() - 24),
                savedBreakfastTime.substringAfter(".").toInt()
            )
        )
    }
    // Same "hour.minute" parsing and wrap rule as the breakfast time above.
    var snackOneTime by remember(savedSnackOneTime) {
        mutableStateOf(
            LocalTime.of(
                savedSnackOneTime.substringBefore(".").toInt().takeIf { it < 24 }
                    ?: (savedSnackOneTime.substringBefore(".").toInt() - 24),
                savedSnackOneTime.substringAfter(".").toInt()
            )
        )
    }
    // Same "hour.minute" parsing and wrap rule as the breakfast time above.
    var lunchTime by remember(savedLunchTime) {
        mutableStateOf(
            LocalTime.of(
                savedLunchTime.substringBefore(".").toInt().takeIf { it < 24 }
                    ?: (savedLunchTime.substringBefore(".").toInt() - 24),
                savedLunchTime.substringAfter(".").toInt()
            )
        )
    }
    // Same "hour.minute" parsing and wrap rule as the breakfast time above.
    var snackTwoTime by remember(savedSnackTwoTime) {
        mutableStateOf(
            LocalTime.of(
                savedSnackTwoTime.substringBefore(".").toInt().takeIf { it < 24 }
                    ?: (savedSnackTwoTime.substringBefore(".").toInt() - 24),
                savedSnackTwoTime.substringAfter(".").toInt()
            )
        )
    }
    // Same "hour.minute" parsing and wrap rule as the breakfast time above.
    var dinnerTime by remember(savedDinnerTime) {
        mutableStateOf(
            LocalTime.of(
                savedDinnerTime.substringBefore(".").toInt().takeIf { it < 24 }
                    ?: (savedDinnerTime.substringBefore(".").toInt() - 24),
                savedDinnerTime.substringAfter(".").toInt()
            )
        )
    }

    // Format times
    val breakfastTimeFormatted by remember {
        // The pattern gives a 12-hour clock with an AM/PM marker; 13:30 shows as "01:30 PM", and
        // the marker text follows the default locale.
        derivedStateOf { DateTimeFormatter.ofPattern("hh:mm a").format(breakfastTime) }
    }
    val snackOneTimeFormatted by remember {
        derivedStateOf { DateTimeFormatter.ofPattern("hh:mm a").format(snackOneTime) }
    }
    val lunchTimeFormatted by remember {
        derivedStateOf { DateTimeFormatter.ofPattern("hh:mm a").format(lunchTime) }
    }
    val snackTwoTimeFormatted by remember {
        derivedStateOf { DateTimeFormatter.ofPattern("hh:mm a").format(snackTwoTime) }
    }
    val dinnerTimeFormatted by remember {
        derivedStateOf { DateTimeFormatter.ofPattern("hh:mm a").format(dinnerTime) }
    }

    // Time picker dialogs
    val breakfastTimePickerDialog = remember {
        // The last argument selects the 12-hour picker layout. The start hour and minute are taken
        // from the time state once, when the dialog is first remembered, and the callback writes
        // the picked 0..23 hour and minute back into that state.
        TimePickerDialog(
            context,
            { _, hourOfDay, minute ->
                breakfastTime = LocalTime.of(hourOfDay, minute)
            },
            breakfastTime.hour,
            breakfastTime.minute,
            false
        )
    }

    val snackOneTimePickerDialog = remember {
        TimePickerDialog(
            context,
            { _, hourOfDay, minute ->
                snackOneTime = LocalTime.of(hourOfDay, minute)
            },
            snackOneTime.hour,
            snackOneTime.minute,
            false
        )
    }

    val lunchTimePickerDialog = remember {
        TimePickerDialog(
            context,
            { _, hourOfDay, minute ->
                lunchTime = LocalTime.of(hourOfDay, minute)
            },
            lunchTime.hour,
            lunchTime.minute,
            false
        )
    }

    val snackTwoTimePickerDialog = remember {
        TimePickerDialog(
            context,
            { _, hourOfDay, minute ->
                snackTwoTime = LocalTime.of(hourOfDay, minute)
            },
            snackTwoTime.hour,
            snackTwoTime.minute,
            false
        )
    }

    val dinnerTimePickerDialog = remember {
        TimePickerDialog(
            context,
            { _, hourOfDay, minute ->
                dinnerTime = LocalTime.of(hourOfDay, minute)
            },
            dinnerTime.hour,
            dinnerTime.minute,
            false
        )
    }


    // The flag is set to true only outside this function, through the state object passed to the
    // switch handler; both dialog buttons and dismissing the dialog set it back to false.
    if(showExactAlarmDialog){
        Dialog(
            onDismissRequest = { showExactAlarmDialog = false },
        ) {
            ScheduleExactAlarmDialog(
                {
                    // mealReminderOn is not changed here, so the switch stays off until it is toggled
                    // again once the permission is granted.
                    EventsHelper.analytics(context,"Home_Plan_Exact_Alarm_Allow")
                    // RequestExactAlarmPermission(context) returns a function, and the trailing ()
                    // calls it at once, before the dialog is closed.
                    RequestExactAlarmPermission(context)()
                    showExactAlarmDialog = false
                },
                {
                    showExactAlarmDialog = false
                }
            )
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(color = C_F5F6FB),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 20.dp)
        ) {
            Icon(imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back Icon",
                modifier = Modifier.align(alignment = Alignment.TopStart).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Leaves without saving, so any edited date, times or switch value are
                    // dropped. The analytics event is logged after the pop is requested.
                    navController.popBackStack()
                    EventsHelper.analytics(context,"Home_Plan_Edit_back")
                })


            Text(
                text = stringResource(R.string.my_diet),
                modifier = Modifier.align(alignment = Alignment.Center),
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontSize = 20.sp
            )

            Text(
                text = stringResource(R.string.save),
                modifier = Modifier.align(alignment = Alignment.TopEnd).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Save all times to DataStore
                    dataStoreViewModel.saveMealReminderState(mealReminderOn)
                    // Converts the picked date back to epoch seconds at the start of that day in
                    // the device zone, the inverse of the conversion used to seed dietFollowDate,
                    // so the same date comes back in the same zone.
                    dataStoreViewModel.saveDietFollowDate(dietFollowDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond())

                    // Hour and minute are written without zero padding, so 07:05 is stored as
                    // "7.5", which the parser reads back as minute 5. Hours written here are
                    // always 0..23, so the 24-and-above branch of the parser is not reached for
                    // values saved by this screen.
                    dataStoreViewModel.saveBreakfastTime("${breakfastTime.hour}.${breakfastTime.minute}")
                    dataStoreViewModel.saveSnackOneTime("${snackOneTime.hour}.${snackOneTime.minute}")
                    dataStoreViewModel.saveLunchTime("${lunchTime.hour}.${lunchTime.minute}")
                    dataStoreViewModel.saveSnackTwoTime("${snackTwoTime.hour}.${snackTwoTime.minute}")
                    dataStoreViewModel.saveDinnerTime("${dinnerTime.hour}.${dinnerTime.minute}")

                    if(mealReminderOn){
                        // Positions 1..5 map to the five meal times, and any other value is
                        // skipped. Positions not in mealPositionList are neither set nor cancelled in
                        // this branch. Both snack slots share one label but keep separate times
                        // and positions.
                        for(mealPosition in mealPositionList){

                            // A position that appears twice in mealPositionList makes setAlarm run
                            // twice with the same arguments. The mealPosition value is passed as
                            // the alarm's id, the same number cancelAlarm takes below.
                            when(mealPosition){
                                1 -> reminderService.apply {
                                    setAlarm(context,"meal_notification_channel_id",context.getString(R.string.breakfast),true,mealPosition,dietFollowDate,breakfastTime)
                                }
                                2 -> reminderService.apply {
                                    setAlarm(context,"meal_notification_channel_id",context.getString(R.string.snacks),true,mealPosition,dietFollowDate,snackOneTime)
                                }
                                3 -> reminderService.apply {
                                    setAlarm(context, "meal_notification_channel_id",context.getString(R.string.lunch),true,mealPosition,dietFollowDate,lunchTime)
                                }
                                4 -> reminderService.apply {
                                    setAlarm(context,"meal_notification_channel_id",context.getString(R.string.snacks),true,mealPosition,dietFollowDate,snackTwoTime)
                                }
                                5 -> reminderService.apply {
                                    setAlarm(context,"meal_notification_channel_id",context.getString(R.string.dinner),true,mealPosition,dietFollowDate,dinnerTime)
                                }
                            }
                        }
                    }
                    // When reminders are off, all five positions are cancelled regardless of
                    // mealPositionList, matching the 1..5 used when scheduling.
                    if(!mealReminderOn){
                        reminderService.cancelAlarm(context, 1)

                        reminderService.cancelAlarm(context, 2)

                        reminderService.cancelAlarm(context, 3)

                        reminderService.cancelAlarm(context, 4)

                        reminderService.cancelAlarm(context, 5)
                    }

                    // Navigation back is requested right after the view model save calls and the
                    // alarm calls have been issued.
                    navController.popBackStack()
                },
                fontFamily = FontFamily(Font(R.font.gotham_light)),
                color = C_FF5151,
                fontSize = 16.sp
            )

        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item{
                // Tapping the date opens the picker; the choice changes only local state until
                // Save is tapped.
                Text(
                    text = dateFormatted,
                    modifier = Modifier.clickable { datePickerDialog.show() }
                )
            }

            // One row per meal of day 1, chosen by the meal's position. Positions outside 1..5
            // render nothing.
            items(followingDietMeals.size){ index ->
                when(followingDietMeals[index].position){
                    1 -> MealReminderTimePicker(mealIcon = R.drawable.ic_breakfast, mealType = stringResource(R.string.breakfast), mealTime = breakfastTimeFormatted) {
                        breakfastTimePickerDialog.show()
                    }
                    2 -> MealReminderTimePicker(mealIcon = R.drawable.ic_snacks, mealType = stringResource(R.string.snacks), mealTime = snackOneTimeFormatted) {
                        snackOneTimePickerDialog.show()
                    }
                    3 -> MealReminderTimePicker(mealIcon = R.drawable.ic_lunch, mealType = stringResource(R.string.lunch), mealTime = lunchTimeFormatted) {
                        lunchTimePickerDialog.show()
                    }
                    4 -> MealReminderTimePicker(mealIcon = R.drawable.ic_snacks, mealType = stringResource(R.string.snacks), mealTime = snackTwoTimeFormatted) {
                        snackTwoTimePickerDialog.show()
                    }
                    5 -> MealReminderTimePicker(mealIcon = R.drawable.ic_dinner, mealType = stringResource(R.string.dinner), mealTime = dinnerTimeFormatted) {
                        dinnerTimePickerDialog.show()
                    }
                }
            }

            item{
                // Shows the local reminder state, not the saved value; turning it on or off here
                // does nothing to alarms until Save is tapped.
                Switch(
                    checked = mealReminderOn,
                    // Premium only; exact alarms need the user's permission on Android 12 and above.
                    onCheckedChange = MealReminderToggleAction(isPremiumUser, alarmManager, openBottomSheet, mealReminderOnState, showExactAlarmDialogState),
                    modifier = Modifier.padding(horizontal = 15.dp)
                )
            }

            // Acts right away, unlike the switch: it saves reminders as off and cancels ids 1 to
            // 5. Edited times and the date are not saved, and the screen is left.
            item{
                Text(
                    text = "Turn off meal reminders",
                    modifier = Modifier.padding(15.dp).clickable {
                        dataStoreViewModel.saveMealReminderState(false)
                        for(id in 1..5){
                            reminderService.cancelAlarm(context, id)
                        }
                        navController.popBackStack()
                    },
                    color = C_FF5151
                )
            }

        }

    }

}

/**
 * One tappable card showing a meal icon, its label and a formatted time. Parent rows pass a click
 * handler that opens the matching TimePickerDialog.
 */
@Composable
fun MealReminderTimePicker(mealIcon: Int, mealType: String, mealTime: String, onClick: () -> Unit){

    // Modifier order matters here. The outer padding spaces cards apart, clip then background draw
    // the white rounded card, and the inner padding insets the content. Because clickable comes
    // after the inner padding, it covers only the content area inside that padding.
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 12.dp).clip(
            shape = RoundedCornerShape(20.dp)).background(color = Color.White).padding(start = 24.dp, top = 18.dp, end = 24.dp, bottom = 18.dp)
            .clickable {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ){
        // Icon and label sit side by side on the first line, and the time follows below them in
        // the column.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            Image(painter = painterResource(id = mealIcon),
                contentDescription = "Icon",
                modifier = Modifier.size(20.dp))

            Text(text = mealType,
                fontSize = 12.sp, textAlign = TextAlign.Center)
        }

        // Shows the string already formatted by the caller, as with the 12-hour pattern used
        // above; no parsing happens here.
        Text(text = mealTime,
            color = C_FF5151, fontSize = 18.sp)

    }

}
