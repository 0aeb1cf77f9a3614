/*
 * Renders the reminders screen from three reminder flows on ReminderViewModel. It shows two
 * navigation cards and an add-custom button, then either an empty-state image or a section for
 * each non-empty group. Before each navigation it writes the reminder type, and the list or title,
 * into the shared ReminderViewModel, so the next screen reads them from there. Review flags from
 * DataStoreViewModel feed a LaunchedEffect that may open one of two rating dialogs. Every way of
 * closing either dialog saves showReminderRating as false. ReminderItemList draws the saved rows
 * and deletes a reminder through ReminderServiceHelper and the view model.
 */
package com.rennerel.dietplans.ui.screens.main.reminder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.google.android.play.core.review.ReviewManagerFactory
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.Reminder
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.settings.rememberReviewTask
import com.rennerel.dietplans.ui.screens.main.view.ScreenHeader
import com.rennerel.dietplans.ui.screens.view.StyleFour
import com.rennerel.dietplans.ui.screens.view.StyleTwentySix
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.Constants
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.util.ReminderServiceHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.ReminderViewModel

@Composable
fun ReminderScreen(
    navController: NavHostController, reminderViewModel: ReminderViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    // The context serves the review flow, the analytics calls and the store intent. The review
    // flow also casts it to Activity, so the screen must be hosted where LocalContext is an
    // Activity.
    val context = LocalContext.current
    // Each list starts from an empty list until its flow emits, so on first composition all three
    // are empty and the empty-state block is drawn until data arrives.
    val activityList by reminderViewModel.getReminderActivities.collectAsState(initial = emptyList())
    val presetList by reminderViewModel.getReminderPresets.collectAsState(initial = emptyList())
    val customList by reminderViewModel.getReminderCustoms.collectAsState(initial = emptyList())

    // Creates a ReviewManager
    val manager = remember { ReviewManagerFactory.create(context) }
    // Create a ReviewInfo instance
    val info = rememberReviewTask(manager)

    // These flags only decide whether each dialog is composed. They live in remember, so they
    // reset when the screen leaves composition; the persisted switch is showReminderRating.
    var showStyleTwentySixRating by remember { mutableStateOf(false) }
    var showStyleFourRating by remember { mutableStateOf(false) }
    //AppReviewed
    val appReviewed by dataStoreViewModel.appReviewed.collectAsState()
    //Review tag, also the key that re-runs the rating check
    val reminderReviewTag by dataStoreViewModel.reminderReviewTag.collectAsState()
    //Whether the reminder rating may be shown
    val showReminderRating by dataStoreViewModel.showReminderRating.collectAsState()

    //Pref values
    val s1R2 by dataStoreViewModel.getPrefBoolean("s1R2").collectAsState(initial = false)
    val s3R3 by dataStoreViewModel.getPrefBoolean("s3R3").collectAsState(initial = false)

    // Dismissing, tapping positive or tapping negative all save showReminderRating as false and
    // clear the local flag. The LaunchedEffect keys on that value, so it reruns, and with the flag
    // false it cannot reopen either dialog.
    if (showStyleTwentySixRating) {
        Dialog(onDismissRequest = {
            dataStoreViewModel.saveShowReminderRating(false)
            showStyleTwentySixRating = false
        }) {
            StyleTwentySix(stringResource(R.string.enjoying_diet_plan),
                stringResource(R.string.yes_),
                stringResource(R.string.not_really),
                {
                    //Positive Button clicked
                    dataStoreViewModel.saveAppReviewed(true)
                    // The reviewed flag is saved before the review flow launches, so it is stored
                    // even when info is still null and no review sheet appears.
                    dataStoreViewModel.saveShowReminderRating(false)
                    showStyleTwentySixRating = false
                    // Launch the review flow
                    if (info != null) {
                        // info comes from rememberReviewTask and stays null until that task yields
                        // a ReviewInfo. A tap before then closes the dialog without launching
                        // anything.
                        manager.launchReviewFlow(context as Activity, info)
                    }
                },
                {
                    //Negative Button Clicked
                    dataStoreViewModel.saveShowReminderRating(false)
                    showStyleTwentySixRating = false
                })
        }
    }

    if (showStyleFourRating) {
        Dialog(onDismissRequest = {
            dataStoreViewModel.saveShowReminderRating(false)
            showStyleFourRating = false
        }) {
            StyleFour(
                stringResource(id = R.string.enjoying_diet_plan),
                {
                    //Button Clicked
                    dataStoreViewModel.saveAppReviewed(true)
                    dataStoreViewModel.saveShowReminderRating(false)
                    showStyleFourRating = false
                    // The store page opens through a plain ACTION_VIEW intent, so the system picks
                    // the app that handles the link.
                    context.startActivity(Intent().apply {
                        action = Intent.ACTION_VIEW
                        data =
                            Uri.parse("https://play.google.com/store/apps/details?id=com.rennerel.dietplans&hl=en&gl=US")
                    })
                },{
                    //Negative Button Clicked
                    dataStoreViewModel.saveShowReminderRating(false)
                    showStyleFourRating = false
                }
            )
        }
    }

    // The effect restarts when reminderReviewTag, s1R2, s3R3 or showReminderRating changes, so
    // values that arrive after the launch still run the check.
    LaunchedEffect(reminderReviewTag, s1R2, s3R3, showReminderRating) {
        // Both checks need appReviewed false and showReminderRating true, plus their own pref. For
        // example, with tag 1 only the first style can open; with tag 2 or 0 only the second; with
        // tag 3 neither. 1 is odd, so both dialogs never open in one run.
        if (s1R2 && !appReviewed && showReminderRating) {
            if (reminderReviewTag == 1) {
                //Show dialog for review
                showStyleTwentySixRating = true
            }
        }

        //Different style
        if (s3R3 && !appReviewed && showReminderRating) {
            // Any even tag, including 0, passes this test, so the second style can appear on more
            // tag values than the first, which needs exactly 1.
            if (reminderReviewTag % 2 == 0) {
                //Other style
                showStyleFourRating = true
            }
        }
    }

    // Layout from the top: header, the two cards, the add-custom button, then the empty state or
    // the grouped lists.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(C_F5F6FB),
        contentAlignment = Alignment.TopStart,
    ) {


        Column(
            modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ScreenHeader(screenHeader = stringResource(R.string.reminders))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, top = 22.dp, end = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                //Card for Activities
                ReminderCard(title = stringResource(R.string.activities), {
                    /*Navigate to Next Screen with detail*/
                    reminderViewModel.setList(Constants.reminderActivityList)
                    // The ReminderList destination reads the list and the "Activity" type from the
                    // shared view model, so both setters run before navigate.
                    reminderViewModel.setReminderType("Activity")
                    navController.navigate(route = NestedNav.ReminderList.route)
                    EventsHelper.analytics(context, "Rem_Activities_tap")
                } )

                //Card for Presets
                ReminderCard(title = stringResource(R.string.presets), {
                    /*Navigate to Next Screen with detail*/
                    reminderViewModel.setList(Constants.reminderPresetList)
                    // Same order as the Activities card, with the preset list and the "Preset"
                    // type.
                    reminderViewModel.setReminderType("Preset")
                    navController.navigate(route = NestedNav.ReminderList.route)
                    EventsHelper.analytics(context, "Rem_Preset_tap")
                })
            }

            // Button to add a custom reminder
            val interactionSource = remember {
                // The remembered interaction source with indication = null makes this button
                // clickable without a ripple.
                MutableInteractionSource()
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .border(
                        width = 0.5.dp,
                        color = C_FF5151,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .background(Color(0xFFFFEEEE))
                    .padding(vertical = 15.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // The title is cleared so the schedule screen does not carry over a title
                        // from an earlier Activity or Preset choice. The type is set to "Custom"
                        // before navigating.
                        reminderViewModel.setReminderTitle("")
                        reminderViewModel.setReminderType("Custom")
                        navController.navigate(route = NestedNav.ScheduleReminder.route)
                        EventsHelper.analytics(context, "Rem_Add_Custom_tap")
                    }, contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.add_custom_reminder),
                    color = C_132529,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    fontWeight = FontWeight.Bold
                )
            }

            //Condition to check if any reminders are set or not
            if (activityList.isEmpty() && presetList.isEmpty() && customList.isEmpty()) {
                // This block shows only when all three lists are empty. The LazyColumn below is
                // still emitted then, but its items draw nothing.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //Image showing no reminder yet
                    Image(painter = painterResource(id = R.drawable.no_reminder), contentDescription = "No Reminder")

                    //Text saying no reminders yet
                    Text(
                        text = stringResource(id = R.string.no_reminders_yet),
                        color = Color(0xFF404040),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_book))
                    )
                }
            }

            // Each of the three items is always added, and its condition only decides whether the
            // item draws anything. The groups stay in a fixed order: Activity, Presets, Custom.
            LazyColumn {
                item {
                    if (activityList.isNotEmpty()) {
                        ReminderItemList(title = stringResource(id = R.string.activity), reminders = activityList, reminderViewModel = reminderViewModel)
                    }
                }

                item {
                    if (presetList.isNotEmpty()) {
                        ReminderItemList(title = stringResource(id = R.string.presets), reminders = presetList, reminderViewModel = reminderViewModel)
                    }
                }

                item {
                    if (customList.isNotEmpty()) {
                        ReminderItemList(title = stringResource(id = R.string.custom), reminders = customList, reminderViewModel = reminderViewModel)
                    }
                }
            }
        }
    }

}

/**
 * As a RowScope extension the card can use weight(1f), so the two cards split the row width
 * equally after the 10 dp spacing.
 */
@Composable
fun RowScope.ReminderCard(title: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .weight(1f)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable { onClick() }
            .padding(vertical = 25.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = title, color = C_132529, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)))
    }
}

// One section of saved reminders; the delete icon removes the row and cancels its alarm.
@Composable
fun ReminderItemList(title: String, reminders: List<Reminder>, reminderViewModel: ReminderViewModel) {
    // The context is read here because cancelAlarm needs it for the row being deleted.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp)) {
        Text(text = title, color = C_132529, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)))
        // All rows of one group sit inside a single LazyColumn item, so a whole group is composed
        // at once rather than lazily row by row.
        reminders.forEach { reminder ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title take the free width, which keeps the delete icon
                // pinned to the right edge.
                Text(text = reminder.title, modifier = Modifier.weight(1f), color = C_132529, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.gotham_book)))
                Icon(Icons.Default.Delete, contentDescription = "Delete", tint = C_FF5151, modifier = Modifier.clickable {
                    // The alarm is cancelled by the reminder's notificationId before the record is
                    // deleted, while the reminder object still holds that id.
                    ReminderServiceHelper().cancelAlarm(context, reminder.notificationId)
                    reminderViewModel.deleteReminder(reminder)
                })
            }
        }
    }
}
