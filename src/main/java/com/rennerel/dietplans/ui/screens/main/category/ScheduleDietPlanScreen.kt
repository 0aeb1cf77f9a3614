/*
 * Builds the screen where a user starts following a diet plan by picking a start date and a
 * breakfast time, optionally turning on meal reminders, and confirming with Done. Date and time
 * live in remembered Compose state that the platform picker dialogs write back through their
 * callbacks, and derived state turns them into display text. The reminder switch only flips for
 * premium members and, on Android 12 and later, only while exact alarms may be scheduled;
 * otherwise it opens the premium sheet or a dialog pointing to the system setting. Done saves the
 * plan, start date and five meal times, schedules one alarm per meal position through
 * scheduleDietPlanWithReminder and scheduleMealReminder when the switch is on, then navigates to
 * the diet graph.
 */
package com.rennerel.dietplans.ui.screens.main.category

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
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
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.main.mydiet.MealReminderTimePicker
import com.rennerel.dietplans.ui.screens.main.view.HeaderWithBackIcon
import com.rennerel.dietplans.ui.screens.main.view.ScheduleExactAlarmDialog
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.ReminderServiceHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Reads and writes preferences through DataStoreViewModel and reads the plan's meal positions from
 * dietPlanViewModel; openBottomSheet is only called with "Premium" and an empty second argument.
 */
@Composable
fun ScheduleDietPlanScreen(
    navController: NavHostController,
    dietPlanViewModel: DietPlanViewModel,
    dietPlanId: Int,
    openBottomSheet: (String, String) -> Unit
) {
    val context = LocalContext.current
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    // Kept as State so that Done reads the current count at click time, not the value from the
    // last composition.
    val followCount = dataStoreViewModel.followCount.collectAsState()
    // Read on every recomposition; the cast throws if the collected value is not a Boolean.
    val premiumMember = dataStoreViewModel.premiumMember.collectAsState().value as Boolean
    var showExactAlarmDialog by remember { mutableStateOf(false) }

    // These four flags read as false until the store emits, and Done only tests whether any of
    // them is true.
    val s1R1 = dataStoreViewModel.getPrefBoolean("s1R1").collectAsState(false)
    val s1R3 = dataStoreViewModel.getPrefBoolean("s1R3").collectAsState(false)
    val s2R3 = dataStoreViewModel.getPrefBoolean("s2R3").collectAsState(false)
    val s3R4 = dataStoreViewModel.getPrefBoolean("s3R4").collectAsState(false)

    ///Date picker

    val mealPositionList =
        dietPlanViewModel.getAllMealPosition(dietPlanId).collectAsState(initial = emptyList()).value

    // Starts at today and survives recomposition, but resets each time the screen leaves the
    // composition.
    var pickedDate by remember { mutableStateOf(LocalDate.now()) }
    val formattedDate by remember {
        derivedStateOf {
            DateTimeFormatter.ofPattern("MMM dd, yyyy").format(pickedDate)
        }
    }

    // Built once, so its initial selection is the date at first composition. DatePickerDialog
    // months are zero-based: choosing March reports month 2, stored as LocalDate month 3.
    val datePickerDialog = remember {
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                pickedDate = LocalDate.of(year, month + 1, dayOfMonth)
            }, pickedDate.year, pickedDate.monthValue - 1, pickedDate.dayOfMonth
        )
    }

    ///Time Picker

    var breakfastTime by remember { mutableStateOf(LocalTime.of(9, 0)) }
    // The derived state is kept as an object and read through .value below; the default 9:00 shows
    // as "09:00 AM".
    val breakfastFormattedTime = remember {
        derivedStateOf {
            DateTimeFormatter.ofPattern("hh:mm a").format(breakfastTime)
        }
    }


    // Built once with the 9:00 default; false selects the 12-hour clock, but the callback still
    // reports a 0 to 23 hour, so 7 PM arrives as 19.
    val timePickerDialog = remember {
        TimePickerDialog(
            context,
            { _, hour, minute ->
                breakfastTime = LocalTime.of(hour, minute)
            }, breakfastTime.hour, breakfastTime.minute, false
        )
    }


    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Always starts off on entering the screen and is not loaded from the saved reminder state.
    var isReminderOn by remember {
        mutableStateOf(false)
    }



    // Runs on every recomposition, moving the lower bound to the current instant so past days
    // cannot be picked.
    datePickerDialog.datePicker.minDate = Date().time

    if (showExactAlarmDialog) {
        // Only the dismiss request and the dismiss button clear the flag; the confirm button
        // leaves the dialog showing.
        Dialog(
            onDismissRequest = {
                showExactAlarmDialog = false
            },
        ) {
            ScheduleExactAlarmDialog(onConfirmClick = {
                val intent = Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM")
                context.startActivity(intent)


            }, onDismissClick = {
                showExactAlarmDialog = false
            })

        }
    }

    // Keyed on Unit, so the view event is logged once per entry into the composition, not on
    // recomposition.
    LaunchedEffect(Unit) { EventsHelper.analytics(context, "Cat_Diet_Follow_view") }

    Box(modifier = Modifier.fillMaxSize().background(C_F5F6FB)) {
        Column(
            modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderWithBackIcon(stringResource(R.string.start_diet),
                onBackClick = { navController.popBackStack() })
            DietPlanDatePicker(formattedDate) {
                datePickerDialog.show()
            }
            MealReminderTimePicker(
                R.drawable.ic_breakfast, "Breakfast", breakfastFormattedTime.value
            ) {
                timePickerDialog.show()
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, bottom = 12.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(horizontal = 24.dp, vertical = 18.dp), horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.do_you_want_meal_reminder),
                    color = Color(0xFF8A8A8F),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
                // The new value is applied only when allowed; otherwise the switch keeps its old
                // state because isReminderOn is not written.
                Switch(checked = isReminderOn, onCheckedChange = {
                    if (premiumMember) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Without exact-alarm permission, the switch stays off and the dialog
                            // offers the system setting.
                            if (alarmManager.canScheduleExactAlarms()) {
                                isReminderOn = it
                                dataStoreViewModel.saveMealReminderState(isReminderOn)
                            } else {
                                showExactAlarmDialog = true
                            }
                        } else {
                            /// For Below Android Version 12
                            isReminderOn = it
                            dataStoreViewModel.saveMealReminderState(isReminderOn)
                        }


                    } else {
                        // Non-premium users never change the switch; the premium sheet opens
                        // instead.
                        openBottomSheet("Premium", "")
                    }
                    EventsHelper.analytics(context, "Cat_Diet_Follow_toggle")
                })

            }

            Spacer(modifier = Modifier.weight(1f))
            BasicButton(
                title = stringResource(R.string.done),
                titleColor = Color.White,
                background = C_FF5151,
            ) {

                dataStoreViewModel.saveCurrentDiet(dietPlanId)
                // Stored as epoch seconds of midnight at the start of the chosen day in the
                // device's time zone.
                dataStoreViewModel.saveDietFollowDate(
                    pickedDate.atStartOfDay(
                        ZoneId.systemDefault()
                    ).toEpochSecond()
                )

                // Meal times are stored as "hour.minute" strings with no zero padding, so 9:05
                // becomes "9.5" and 9:30 becomes "9.30"; each later meal adds 3 hours to the
                // breakfast hour, wrapping past midnight, and keeps its minute.
                dataStoreViewModel.saveBreakfastTime(breakfastTime.hour.toString() + "." + breakfastTime.minute.toString())
                dataStoreViewModel.saveSnackOneTime(((breakfastTime.hour + 3) % 24).toString() + "." + breakfastTime.minute.toString())
                // With breakfast at 22:15, the first snack is stored as "1.15" and lunch as
                // "4.15", since (22 + 3) % 24 is 1 and (22 + 6) % 24 is 4.
                dataStoreViewModel.saveLunchTime(((breakfastTime.hour + 6) % 24).toString() + "." + breakfastTime.minute.toString())
                dataStoreViewModel.saveSnackTwoTime(((breakfastTime.hour + 9) % 24).toString() + "." + breakfastTime.minute.toString())
                dataStoreViewModel.saveDinnerTime(((breakfastTime.hour + 12) % 24).toString() + "." + breakfastTime.minute.toString())

                // Reads the switch as shown, which the toggle only turns on once it is allowed.
                if (isReminderOn) {
                    // Runs after the meal times are saved and uses the same breakfastTime, so
                    // stored times and alarm times share their hours.
                    scheduleDietPlanWithReminder(
                        context,
                        pickedDate,
                        breakfastTime,
                        mealPositionList
                    )
                }

                // When any of the four flags is set, the rating prompt is enabled and the follow
                // count goes up by one on each Done.
                if (s1R1.value || s1R3.value || s2R3.value || s3R4.value) {
                    dataStoreViewModel.saveShowDietRating(true)
                    dataStoreViewModel.saveFollowCount(followCount.value + 1)
                }
                EventsHelper.analytics(context, "Cat_Diet_Follow_done")
                // Navigates forward without popping this screen from the back stack.
                navController.navigate("my_diet_graph")
            }
        }
    }
}

/**
 * Renders the start date as a card whose whole area, padding included, triggers onClick; a null
 * indication removes the ripple.
 */
@Composable
fun DietPlanDatePicker(formattedDate: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, bottom = 12.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
            .padding(horizontal = 24.dp, vertical = 18.dp)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = { onClick() }), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_reminder),
                contentDescription = "Icon",
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 5.dp)
            )
            Text(
                text = stringResource(R.string.start_date),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
        Text(
            text = formattedDate,
            color = C_FF5151,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )

    }
}

/**
 * An empty list schedules nothing; a repeated position calls setAlarm again with the same id.
 */
fun scheduleDietPlanWithReminder(
    context: Context,
    pickedDate: LocalDate,
    breakfastTime: LocalTime,
    mealPositionList: List<Int>
) {

    // A fresh helper is made per call and shared by all five cases.
    val reminderServiceHelper = ReminderServiceHelper()

    // Positions 1 to 5 each map to one meal, and any other value schedules nothing. The position
    // is also the alarm id, so each meal slot uses its own id. Each later meal is 3 hours after
    // the one before, as the stored times are.
    mealPositionList.forEach {
        when (it) {
            1 -> {
                scheduleMealReminder(
                    context,
                    reminderServiceHelper,
                    it,
                    context.getString(R.string.breakfast), pickedDate, breakfastTime
                )
            }

            // LocalTime.plusHours wraps past midnight while the date stays pickedDate: with
            // breakfast at 22:00, this reminder is set for 01:00 on the start date.
            2 -> {
                scheduleMealReminder(
                    context,
                    reminderServiceHelper,
                    it,
                    context.getString(R.string.snacks), pickedDate, breakfastTime.plusHours(3)
                )
            }

            3 -> {
                scheduleMealReminder(
                    context,
                    reminderServiceHelper,
                    it,
                    context.getString(R.string.lunch), pickedDate, breakfastTime.plusHours(6)
                )
            }

            // Uses the same snacks title as position 2; the two differ only in alarm id and time.
            4 -> {
                scheduleMealReminder(
                    context,
                    reminderServiceHelper,
                    it,
                    context.getString(R.string.snacks), pickedDate, breakfastTime.plusHours(9)
                )
            }

            // Twelve hours after breakfast, so a 9:00 breakfast gives a 21:00 dinner reminder.
            5 -> {
                scheduleMealReminder(
                    context,
                    reminderServiceHelper,
                    it,
                    context.getString(R.string.dinner), pickedDate, breakfastTime.plusHours(12)
                )
            }
        }
    }
}

/**
 * Passes the meal position straight through as the alarm id and always uses the meal notification
 * channel.
 */
fun scheduleMealReminder(
    context: Context,
    reminderServiceHelper: ReminderServiceHelper,
    position: Int,
    title: String,
    date: LocalDate,
    time: LocalTime
) {
    // The interval is 86400000 ms, which is 24 hours (24 × 60 × 60 × 1000), passed together with
    // isOneTime set to true.
    reminderServiceHelper.setAlarm(
        context = context,
        "meal_notification_channel_id",
        alarmTitle = title,
        isOneTime = true,
        alarmId = position,
        alarmDate = date,
        alarmTime = time,
        alarmInterval = 86400000L
    )
}
