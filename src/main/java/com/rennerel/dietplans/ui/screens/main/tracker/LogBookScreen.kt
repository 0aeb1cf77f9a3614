/*
 * Shows the user's weight history as a scrolling table with date, weight and "total lost" columns,
 * and a button that opens the add-weight screen. LogBookScreen collects the logs from
 * WeightLogViewModel and, while there are none, shows one row built from the profile weight in
 * DataStoreViewModel. Each row can be swiped from end to start to delete it, which calls back into
 * WeightLogViewModel, but only while more than one row is shown. WeightLogValues draws one row and
 * adds the weight unit, read from DataStoreViewModel, to each number.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.WeightLog
import com.rennerel.dietplans.navgraph.NestedNav
import com.rennerel.dietplans.ui.screens.main.view.HeaderWithBackIcon
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.WeightLogViewModel
import java.text.DecimalFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun LogBookScreen(
    navController: NavHostController,
    weightLogViewModel: WeightLogViewModel
){
    // The context is captured once here so the analytics calls can use it, including the one in
    // the add button's click handler.
    val context = LocalContext.current
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    // This is midnight of today in the device time zone, as epoch seconds. The row date is later
    // turned back into a LocalDate in the same zone, so the fallback entry always shows today's
    // date.
    val todayEpochSeconds = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
    // Reading the current value recomposes the screen whenever the view model emits a new list,
    // for example after a delete or an add.
    val weightLogCollection = weightLogViewModel.weightLogDesc.collectAsState().value
    // Without any log yet, show the user's profile weight as today's entry
    val logList = if (weightLogCollection.isEmpty()) {
        // The fallback entry is built on every recomposition and only lives in the UI, so swiping
        // can never remove it because the list then has one row.
        listOf(
            WeightLog(
                1,
                dataStoreViewModel.userWeight.collectAsState().value,
                0.0, todayEpochSeconds
            )
        )
    } else {
        weightLogCollection
    }
    // Keyed on Unit, the view event is sent once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit){
        EventsHelper.analytics(context, "WT_Log_view")
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(C_F5F6FB)) {
        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            HeaderWithBackIcon(stringResource(id = R.string.weight_log)) {
                navController.popBackStack()
            }
            // The three header cells each take weight 1f, matching the three equal-width cells in
            // WeightLogValues so the columns line up.
            Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.SpaceAround) {
                Text(stringResource(id = R.string.date), modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)), textAlign = TextAlign.Center)
                Text(context.getString(R.string.weight), modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)), textAlign = TextAlign.Center)
                Text(stringResource(id = R.string.total_lost), modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)), textAlign = TextAlign.Center)
            }
            Divider(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
                .height(1.dp))
            Box(modifier = Modifier.fillMaxSize()) {
                // The 70dp bottom padding lets the last rows scroll clear of the add button that
                // is overlaid at the bottom of the enclosing Box.
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .align(Alignment.TopCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    contentPadding = PaddingValues(bottom = 70.dp)
                ){
                    // Lazy list keys must be unique, so two logs with the same id would crash the
                    // list. Stable keys also let animateItemPlacement move the remaining rows
                    // after a delete.
                    itemsIndexed(logList, key = {_, it-> it.id}){index, item ->
                        val currentItem by rememberUpdatedState(newValue = item)
                        // The dismiss state is remembered per keyed item, so a row swiped away
                        // keeps its dismissed state until the list drops that key.
                        val dismissState = rememberDismissState()
                        // The size check guards the delete even when the swipe completed while
                        // more rows were shown.
                        if (dismissState.isDismissed(DismissDirection.EndToStart) && logList.size > 1){
                            // Keying on the current item runs the delete once for that entry;
                            // rememberUpdatedState makes sure the latest item instance is the one
                            // passed.
                            LaunchedEffect(currentItem) { weightLogViewModel.deleteWeightLog(currentItem) }
                        }
                        // Only EndToStart is allowed, and only while a row can be deleted. The threshold
                        // of 0.1 means a swipe of a tenth of the row width is enough to dismiss.
                        SwipeToDismiss(state = dismissState,
                            modifier = Modifier
                                .padding(vertical = 1.dp)
                                .animateItemPlacement(),
                            directions = if (logList.size > 1) setOf(DismissDirection.EndToStart) else emptySet(),
                            dismissThresholds = { FractionalThreshold(0.1f) },
                            background = {
                                val color by animateColorAsState(
                                    when (dismissState.targetValue) {
                                        // The when must cover every DismissValue. Since StartToEnd
                                        // is never allowed, only the gray and red cases can
                                        // actually be reached.
                                        DismissValue.Default -> Color.LightGray
                                        DismissValue.DismissedToEnd -> Color.Green
                                        DismissValue.DismissedToStart -> Color.Red
                                    }
                                )
                                Box(
                                    Modifier
                                        .fillMaxSize()
                                        .background(color)
                                        .padding(horizontal = 20.dp),
                                    contentAlignment = Alignment.CenterEnd
                                ) {
                                    Text(
                                        stringResource(id = R.string.delete),
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily(Font(R.font.gotham_book))
                                    )
                                }
                            },
                            dismissContent = {
                                val elevation by animateDpAsState(if (dismissState.dismissDirection != null) 4.dp else 0.dp)
                                Card(elevation = elevation) {
                                    // The stored date is in epoch seconds. Converting it in the
                                    // system zone gives a LocalDate whose toString is the ISO
                                    // form, for example 2-digit month and day.
                                    val date =
                                        Instant.ofEpochSecond(item.date).atZone(ZoneId.systemDefault()).toLocalDate()
                                    val innerElevation by animateDpAsState(if (dismissState.dismissDirection != null) 4.dp else 0.dp)
                                    Card(elevation = innerElevation) {
                                        // The third value compares this row's weight with the next
                                        // row's, not with the first entry. For example, rows of
                                        // 80.5 then 82.0 give the first row 82.0 − 80.5 = 1.5,
                                        // shown as "1.5", and the last row "--".
                                        WeightLogValues(
                                            date.toString(), item.weight.toString(),
                                            if (index < logList.size - 1){
                                                // Only a positive difference is shown. A zero or
                                                // negative one becomes "--". DecimalFormat("##.##")
                                                // keeps at most two decimals and drops trailing
                                                // zeros, so 1.456 prints as "1.46" and 2.0 prints as
                                                // "2".
                                                if (logList[index+1].weight - logList[index].weight > 0)
                                                    DecimalFormat("##.##").format(logList[index+1].weight - logList[index].weight) else "--"
                                            } else "--"
                                        )
                                    }
                                }
                            }
                        )
                    }
                }
                // The button is aligned to the bottom of the Box and drawn on top of the list,
                // rather than placed after it in the Column.
                Box(modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.BottomCenter) {
                    // Navigation happens before the tap event is logged; both happen on each
                    // click.
                    BasicButton(
                        title = stringResource(id = R.string.add_weight),
                        titleColor = Color.White,
                        background = C_FF5151,
                        onClick = {
                            navController.navigate(NestedNav.AddWeightLog.route)
                            EventsHelper.analytics(context, "WT_Log_Add_tap")
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws one table row from preformatted strings, adding the user's weight unit to the weight and
 * weight-lost cells.
 */
@Composable
fun WeightLogValues(date: String, weight: String, weightLost: String){
    // hiltViewModel resolves against the nearest ViewModelStoreOwner, so each row here gets the
    // same DataStoreViewModel instance as the screen rather than a new one.
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    val userWeightUnit = dataStoreViewModel.userWeightUnit.collectAsState().value
    Row (modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp).background(Color.White).padding(vertical = 10.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.SpaceAround) {
        Text(date, modifier = Modifier
            .fillMaxWidth()
            .weight(1f), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)), textAlign = TextAlign.Center)
        Text("$weight $userWeightUnit", modifier = Modifier
            .fillMaxWidth()
            .weight(1f), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)), textAlign = TextAlign.Center)
        // "--" is the no-value marker produced by LogBookScreen and is shown without a unit. Any
        // other string gets the unit added, like the weight cell.
        Text(if(weightLost == "--") "--" else "$weightLost $userWeightUnit", modifier = Modifier
            .fillMaxWidth()
            .weight(1f), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)), textAlign = TextAlign.Center)
    }
}
