/*
 * Builds a Compose form where the user picks a date and time, a repeat interval and a title, then
 * saves a reminder. Date and time live in remembered state. Platform picker dialogs fill that
 * state, date first and then time, and derived formatted strings show the result in
 * ReminderDatePicker. On Save, the screen checks the exact-alarm permission on API 31 and above,
 * and either opens a permission dialog or calls scheduleReminder. scheduleReminder stores a
 * Reminder through the view model, sets an alarm through ReminderServiceHelper, pops the back
 * stack, updates review preferences and logs an analytics event. The chosen interval is kept as
 * its display string and becomes milliseconds only inside scheduleReminder, by matching it against
 * the same string resources.
 */
package com.rennerel.dietplans.ui.screens.main.reminder

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Build
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.Reminder
import com.rennerel.dietplans.ui.screens.main.mydiet.DismissExactAlarmDialog
import com.rennerel.dietplans.ui.screens.main.mydiet.RequestExactAlarmPermission
import com.rennerel.dietplans.ui.screens.main.view.ScheduleExactAlarmDialog
import com.rennerel.dietplans.ui.screens.main.view.HeaderWithBackIcon
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.ReminderServiceHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Holds all form state in remembered MutableStates. It reads the title and type from
 * reminderViewModel and the review values from dataStoreViewModel. The java.time types used for
 * date and time need API 26, which is why the function requires O.
 */
@OptIn(ExperimentalMaterialApi::class)
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun ScheduleReminderScreen(
    navController: NavHostController,
    reminderViewModel: ReminderViewModel,
    dataStoreViewModel: DataStoreViewModel
) {

    val context = LocalContext.current
    // A new helper is created on each recomposition; it is only used when Save is pressed.
    val reminderServiceHelper = ReminderServiceHelper()
    // Used only on API 31 and above, to ask whether exact alarms may be scheduled before saving.
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val isIntervalMenuExpanded = remember { mutableStateOf(false) }
    val showDialog = remember { mutableStateOf(false) }    // for enabling exact alarm
    // reminderTitle seeds the text field only once, at first composition. reminderType decides
    // whether the title is editable, how far back navigation goes after saving, and which
    // analytics event is logged.
    val reminderTitle by reminderViewModel.reminderTitle.collectAsState()
    val reminderType by reminderViewModel.reminderType.collectAsState()
    // Passed to scheduleReminder, which stores it plus one when either review flag is true.
    val reminderReviewTag by dataStoreViewModel.reminderReviewTag.collectAsState()
    // Both flags read false until their preference flows emit. If either is true at save time, the
    // review tag and rating flag are written.
    val s1R2 by dataStoreViewModel.getPrefBoolean("s1R2").collectAsState(initial = false)
    val s3R3 by dataStoreViewModel.getPrefBoolean("s3R3").collectAsState(initial = false)
    // The list order is the dropdown order. Each entry must match a branch of the when in
    // scheduleReminder, or its interval falls to the else branch and becomes 0.
    val reminderIntervals = listOf(
        stringResource(R.string.never),
        stringResource(R.string.hourly),
        stringResource(R.string.every_two_hour),
        stringResource(R.string.every_three_hour),
        stringResource(R.string.every_four_hour),
        stringResource(R.string.every_day),
        stringResource(R.string.every_week),
        stringResource(R.string.every_month),
    )
    // The default is the two-hour text. The selection is stored as display text, not as an index,
    // so scheduleReminder compares strings.
    val reminderIntervalType = remember { mutableStateOf(context.getString(R.string.every_two_hour)) }

    // Text field state for input
    val input = remember { mutableStateOf(TextFieldValue(reminderTitle)) }
    // Computed once from the seeded title, so a non-empty preset title makes the form valid from
    // the start. After that, only the text field's onValueChange updates it.
    val isValidReminder = remember { mutableStateOf(input.value.text.trim().isNotEmpty()) }

    // Time and Date state management
    val selectedTime = remember { mutableStateOf(LocalTime.now()) }
    // Starts at today. The time above keeps the seconds and nanoseconds of now() until the time
    // picker replaces it.
    val selectedDate = remember { mutableStateOf(LocalDate.now()) }
    // derivedStateOf recomputes only when selectedTime changes. For example, 14:05 is shown as
    // "02:05 PM".
    val formattedTime = remember {
        derivedStateOf {
            val formatter = DateTimeFormatter.ofPattern("hh:mm a")
            formatter.format(selectedTime.value)
        }
    }
    // Gives an abbreviated month name, a two-digit day and a four-digit year, with a comma before
    // the year.
    val formattedDate = remember {
        derivedStateOf {
            val formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")
            formatter.format(selectedDate.value)
        }
    }
    // show time picker dialog
    val timePickerDialog = remember {
        // Built once and remembered, so its starting hour and minute come from the first
        // composition. The last argument false selects the 12-hour layout, which matches the
        // "hh:mm a" display.
        TimePickerDialog(
            context,
            object : TimePickerDialog.OnTimeSetListener {
                // The LocalTime built here has zero seconds, unlike the initial now() value.
                override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                    // Create a LocalTime object directly from the selected time
                    selectedTime.value = LocalTime.of(hourOfDay, minute)
                }
            },
            selectedTime.value.hour,
            selectedTime.value.minute,
            false // If set to true it will display the time picker in 24-hour format, if set to false it will display the time picker in 12-hour format
        )
    }
    // show date picker dialog
    val datePickerDialog = remember {
        // Built once and remembered. Its listener both stores the date and opens the time picker,
        // so one tap on the date card walks the user through both dialogs.
        DatePickerDialog(
            context,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker?,
                    year: Int,
                    month: Int,
                    dayOfMonth: Int
                ) {
                    selectedDate.value = LocalDate.of(
                        year,
                        month + 1,
                        dayOfMonth
                    ) // LocalDate uses 1-based month numbers
                    // The date is already stored before the time picker opens, so cancelling the
                    // time picker keeps the new date with the previous time.
                    timePickerDialog.show() // Show time picker after a date is set
                }
            },
            selectedDate.value.year,
            selectedDate.value.monthValue - 1, // Month in DatePickerDialog is 0-based
            selectedDate.value.dayOfMonth
        )
    }
    // Read on every recomposition and applied as the picker's minimum, so days before today cannot
    // be chosen.
    val currentTimeInMillis = Date().time
    datePickerDialog.datePicker.minDate = currentTimeInMillis
    //exact alarm permission dialog
    if (showDialog.value) {
        // Shown only after Save found that exact alarms are not allowed. Dismissing it just clears
        // the flag.
        Dialog(
            onDismissRequest = {
                showDialog.value = false
            }
        ) {
            // The confirm callback calls the function returned by RequestExactAlarmPermission,
            // then the one returned by DismissExactAlarmDialog, which is given showDialog. The
            // second callback only closes the dialog.
            ScheduleExactAlarmDialog({
                RequestExactAlarmPermission(context)()
                DismissExactAlarmDialog(showDialog)()
            }, {
                showDialog.value = false
            })
        }
    }
    // Root container filling the screen with the page background colour.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(C_F5F6FB)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The back icon pops one entry without saving anything.
            HeaderWithBackIcon(
                stringResource(R.string.add_reminder)
            ) {
                navController.popBackStack()
            }
            // Card showing the chosen date and time; tapping it starts the date-then-time picker
            // sequence.
            ReminderDatePicker(
                formattedDate.value,
                formattedTime.value
            ) {
                // Show the date picker when it's clicked
                datePickerDialog.show()
            }
            // Repeat-interval card, styled with the same padding, corner radius and background as
            // the date card.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 15.dp,
                        top = 0.dp,
                        end = 15.dp,
                        bottom = 12.dp
                    )
                    .clip(shape = RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(horizontal = 24.dp, vertical = 18.dp)
                    .clickable { }
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_calendar),
                        contentDescription = "Icon", // Content description for accessibility
                        modifier = Modifier
                            .size(20.dp)
                            .padding(end = 5.dp)
                    )
                    Text(
                        stringResource(R.string.repeats),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.gotham_light
                            )
                        ),
                        textAlign = TextAlign.Center
                    )
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                ) {
                    // Tapping the box toggles the menu. Picking an item stores its text and closes
                    // the menu, and dismissing closes it without changing the value.
                    ExposedDropdownMenuBox(
                        expanded = isIntervalMenuExpanded.value,
                        onExpandedChange = { isIntervalMenuExpanded.value = !isIntervalMenuExpanded.value },
                        modifier = Modifier
                            .padding(vertical = 5.dp)
                            .clip(RoundedCornerShape(15.dp))
                            .background(Color.White)
                    ) {
                        // Shows the currently stored interval text, initially the two-hour option.
                        Text(
                            reminderIntervalType.value,
                            color = C_FF5151,
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_book))
                        )
                        ExposedDropdownMenu(
                            expanded = isIntervalMenuExpanded.value,
                            onDismissRequest = { isIntervalMenuExpanded.value = false },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // Each item displays and, when clicked, stores the interval string
                            // itself.
                            reminderIntervals.forEach { interval ->
                                DropdownMenuItem(onClick = {
                                    reminderIntervalType.value = interval
                                    isIntervalMenuExpanded.value = false
                                }) {
                                    Text(interval)
                                }
                            }
                        }

                    }
                    Image(
                        painter = painterResource(id = R.drawable.down_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(5.dp)
                    )
                }
            }
            // Editable only when reminderType equals the custom string; preset and activity titles
            // stay read-only. Validity is recomputed on every edit from the trimmed text, so "   "
            // counts as empty and greys out Save.
            TextField(
                value = input.value,
                onValueChange = { newValue ->
                    input.value = newValue
                    isValidReminder.value = newValue.text.trim() != ""
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .clip(RoundedCornerShape(20.dp)),
                readOnly = reminderType != stringResource(R.string.custom),
                textStyle = TextStyle(
                    fontSize = 18.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                ),
                placeholder = reminderTitlePlaceholder,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = C_FF5151,                          // Color of the entered text
                    disabledTextColor = Color.LightGray,           // Text color when disabled
                    backgroundColor = Color.White,                 // Background color of the TextField
                    focusedIndicatorColor = Color.Transparent,     // Remove the focused indicator (underline)
                    unfocusedIndicatorColor = Color.Transparent,   // Remove unfocused indicator (underline)
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // weight(1F) takes the column's leftover height, pushing the Save button to the
            // bottom.
            Spacer(
                modifier = Modifier
                    .weight(1F)
            )
            // imePadding lifts the button above the on-screen keyboard when it is open.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .imePadding()
            ) {
                // The button turns grey when the form is invalid, but clicks still run;
                // scheduleReminder then does nothing because it checks isValidReminder itself.
                BasicButton(
                    title = stringResource(R.string.save),
                    titleColor = Color.White,
                    background = if (isValidReminder.value) C_FF5151 else Color.Gray,
                    onClick = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // canScheduleExactAlarms exists from API 31 (S), so the check happens
                            // only there. Older versions go straight to scheduleReminder in the
                            // else branch.
                            if (alarmManager.canScheduleExactAlarms()) {
                                scheduleReminder(
                                    reminderViewModel,
                                    context,
                                    reminderServiceHelper,
                                    navController,
                                    dataStoreViewModel,
                                    isValidReminder,
                                    input,
                                    reminderType,
                                    reminderIntervalType,
                                    selectedDate,
                                    selectedTime,
                                    s1R2,
                                    s3R3,
                                    reminderReviewTag
                                )
                            } else {
                                // Nothing is saved in this case; the user has to press Save again
                                // after granting the permission.
                                showDialog.value = true
                            }
                        } else {
                            scheduleReminder(
                                reminderViewModel,
                                context,
                                reminderServiceHelper,
                                navController,
                                dataStoreViewModel,
                                isValidReminder,
                                input,
                                reminderType,
                                reminderIntervalType,
                                selectedDate,
                                selectedTime,
                                s1R2,
                                s3R3,
                                reminderReviewTag
                            )
                        }

                    }
                )
            }
        }
    }
}

/**
 * Stateless card that displays the two strings and forwards taps on any part of it to onClick. The
 * caller owns the date state and the dialogs.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun ReminderDatePicker(
    formattedDate: String,
    formattedTime: String,
    onClick: () -> Unit
) {
    // clickable is placed after clip and padding, so the whole rounded card, including its inner
    // padding, reacts to taps.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 15.dp,
                top = 0.dp,
                end = 15.dp,
                bottom = 12.dp
            )
            .clip(shape = RoundedCornerShape(20.dp))
            .background(Color.White)
            .padding(horizontal = 24.dp, vertical = 18.dp)
            .clickable { onClick() }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_reminder),
                contentDescription = "Icon", // Content description for accessibility
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 5.dp)
            )
            Text(
                stringResource(R.string.remind_me_on),
                fontSize = 12.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.gotham_light
                    )
                ),
                textAlign = TextAlign.Center
            )
        }
        // Date and time are joined with a single space into one bold line.
        Text(
            "$formattedDate $formattedTime",
            color = C_FF5151,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )
    }
}

/**
 * Does nothing unless the form is valid. Otherwise it runs these steps in order: convert the
 * interval to milliseconds, store the Reminder, set the alarm, pop the back stack, update review
 * preferences and log an analytics event. All MutableStates are read at call time, so the values
 * saved are those current when Save was pressed.
 */
private fun scheduleReminder(
    reminderViewModel: ReminderViewModel,
    context: Context,
    reminderServiceHelper: ReminderServiceHelper,
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    isValidReminder: MutableState<Boolean>,
    input: MutableState<TextFieldValue>,
    reminderType: String,
    reminderIntervalType: MutableState<String>,
    selectedDate: MutableState<LocalDate>,
    selectedTime: MutableState<LocalTime>,
    s1R2: Boolean,
    s3R3: Boolean,
    reminderReviewTag: Int
) {
    if (isValidReminder.value) {
        // repeat interval in milliseconds
        val selectedTimeInterval = when (reminderIntervalType.value) {
            context.getString(R.string.never) -> 0L
            context.getString(R.string.hourly) -> 3600000L
            context.getString(R.string.every_two_hour) -> 7200000L
            context.getString(R.string.every_three_hour) -> 10800000L
            context.getString(R.string.every_four_hour) -> 14400000L
            context.getString(R.string.every_day) -> 86400000L
            context.getString(R.string.every_week) -> 604800000L
            context.getString(R.string.every_month) -> 2592000000L
            else -> 0L
        }
        // The first argument is 0. The notification id is the title's hashCode, and the alarm
        // below uses the same hashCode as its alarmId, so the stored reminder and its alarm share
        // one id. Identical titles produce identical ids.
        reminderViewModel.addReminder(
            Reminder(
                0,
                title = input.value.text,
                description = "",
                type = reminderType,
                notificationId = input.value.text.hashCode(),
                timeInterval = selectedTimeInterval
            )
        )
        // schedule reminder
        if (reminderIntervalType.value == context.getString(R.string.never)) {
            // For Never, the fourth argument is true and no alarmInterval is passed.
            reminderServiceHelper.setAlarm(
                context,
                "reminder_notification_channel_id",
                input.value.text,
                true,
                alarmId = input.value.text.hashCode(),
                alarmDate = selectedDate.value,
                alarmTime = selectedTime.value
            )
        } else {
            // For every other interval, the fourth argument is false and the computed millisecond
            // interval is passed.
            reminderServiceHelper.setAlarm(
                context,
                "reminder_notification_channel_id",
                input.value.text,
                false,
                alarmId = input.value.text.hashCode(),
                alarmDate = selectedDate.value,
                alarmTime = selectedTime.value,
                alarmInterval = selectedTimeInterval
            )
        }

        // A custom reminder pops one entry. Any other type pops two, returning past the screen
        // that opened this one as well.
        if (reminderType == context.getString(R.string.custom)) {
            navController.popBackStack()
        } else {
            navController.popBackStack()
            navController.popBackStack()
        }
        // If either preference flag is set, the stored review tag goes up by one (for example 2
        // becomes 3), and the show-rating flag is saved as true.
        if (s1R2 || s3R3) {
            dataStoreViewModel.saveReminderReviewTag(reminderReviewTag + 1)
            dataStoreViewModel.saveShowReminderRating(true)
        }
        // Logs one event per known type; any other type logs nothing.
        when (reminderType) {
            context.getString(R.string.activity) -> {
                EventsHelper.analytics(context, "Rem_Activities_save")
            }

            context.getString(R.string.preset) -> {
                EventsHelper.analytics(context, "Rem_Preset_save")
            }

            context.getString(R.string.custom) -> {
                EventsHelper.analytics(context, "Rem_Add_Custom_save")
            }

            else -> {}
        }
    }
}
