/*
 * Shows the reminder suggestions for the reminder type held in ReminderViewModel, logging an
 * analytics view event when the list first appears and a select event on each tap.
 * ReminderListScreen collects the list and the type as Compose state, draws each entry through
 * ReminderItem, and on a tap stores the chosen title in the view model before navigating to the
 * schedule route. Repeated taps are held off by a shared click flag that a coroutine re-enables
 * after a delay.
 */
package com.rennerel.dietplans.ui.screens.main.reminder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.view.HeaderWithBackIcon
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_808080
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ReminderListScreen(
    navController: NavHostController,
    reminderViewModel: ReminderViewModel
) {

    val context = LocalContext.current
    val results by reminderViewModel.reminderList.collectAsState()
    // Read once per recomposition via value; the LaunchedEffect below captures whatever type was
    // current at first composition.
    val reminderType = reminderViewModel.reminderType.collectAsState().value
    // Shared by every row, so one tap disables clicks on the whole list, not just the tapped item.
    var isClickEnable by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()


    // Keyed on Unit, so it runs only when the screen enters composition; a later change of
    // reminderType logs no new view event.
    LaunchedEffect(key1 = Unit) {
        // Compared with the localized string text, so only the activity and preset types log an
        // event and any other type logs nothing.
        if (reminderType == context.getString(R.string.activity)) {
            EventsHelper.analytics(
                context = context,
                eventName = "Rem_Activities_view"
            )
        }

        if (reminderType == context.getString(R.string.preset)) {
            EventsHelper.analytics(
                context = context,
                eventName = "Rem_Preset_view"
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(C_F5F6FB),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderWithBackIcon(
            title = reminderType,
            onBackClick = {
                navController.popBackStack()
            }
        )
        LazyColumn() {
            // Indexed by position over results; an empty list leaves only the header visible.
            items(results.size) { index ->
                val reminder = results[index]
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            enabled = isClickEnable
                        ) {
                            // Briefly disable clicks to avoid repeated navigation
                            scope.launch {
                                // Taps within the next 1000 ms are ignored: a tap at 0 ms and
                                // another at 500 ms navigate once, and a tap at 1000 ms or later
                                // is accepted again.
                                isClickEnable = false
                                delay(1000)
                                isClickEnable = true
                            }
                            // Set before navigate so the view model already holds the title when
                            // the schedule route is opened.
                            reminderViewModel.setReminderTitle(reminder.title)
                            navController.navigate(route = NestedNav.ScheduleReminder.route)

                            // The same type checks as the view event, giving the matching select
                            // event after navigation has been requested.
                            if (reminderType == context.getString(R.string.activity)) {
                                EventsHelper.analytics(
                                    context = context,
                                    eventName = "Rem_Activities_select"
                                )
                            }

                            if (reminderType == context.getString(R.string.preset)) {
                                EventsHelper.analytics(
                                    context = context,
                                    eventName = "Rem_Preset_select"
                                )
                            }
                        }
                ) {
                    // The id is passed straight through as a drawable resource id for the row's
                    // image.
                    ReminderItem(
                        id = reminder.id, title = reminder.title,
                        description = reminder.description
                    )
                }


            }
        }

    }
}

// A suggestion row: its picture (Reminder.id holds the drawable), title and description.
@Composable
fun ReminderItem(id: Int, title: String, description: String) {
    // Rows span the full width with 18 dp side and 10 dp vertical padding, and the image and text
    // are centred vertically.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(id = id), contentDescription = title, modifier = Modifier.size(40.dp))
        // The 12 dp start padding separates the 40 dp image from the two text lines.
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(text = title, color = C_132529, fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)))
            Text(text = description, color = C_808080, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.gotham_book)))
        }
    }
}
