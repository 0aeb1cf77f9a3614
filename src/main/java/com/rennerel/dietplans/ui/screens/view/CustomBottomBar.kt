/*
 * Draws a five-tab bottom navigation bar for Compose Navigation, where a red circle slides
 * sideways above a white row of tabs to mark the selected one. CustomBottomBar reads the current
 * back stack entry as state and finds the selected tab index from the destination's route
 * hierarchy. It turns that index into an animated horizontal bias that places the circle. A tap
 * updates the index at once, so the animation starts right away, and then navigates to the tab's
 * graph route, saving and restoring each tab's state. BottomBarItem separately draws the
 * unselected icon of a BottomNav screen inside a RowScope.
 */
package com.rennerel.dietplans.ui.screens.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.rennerel.dietplans.R
import com.rennerel.dietplans.navgraph.BottomNav
import com.rennerel.dietplans.ui.theme.C_FF5151

@Composable
fun CustomBottomBar(navController: NavHostController) {

    // Each item's id equals its position in this list. The code relies on this when it indexes
    // itemList[itemSelected] and when it maps ids to circle positions, so any added or reordered
    // tab must keep ids as 0-based positions and extend the offset mapping below.
    val itemList = listOf(
        BottomNavItem(0,"My Diet",R.drawable.home_s,R.drawable.home,"my_diet_graph"),
        BottomNavItem(1,"Tracker",R.drawable.stats_s,R.drawable.stats,"tracker_graph"),
        BottomNavItem(2,"Category",R.drawable.category_s,R.drawable.category,"category_graph"),
        BottomNavItem(3,"Reminder",R.drawable.reminder_s,R.drawable.reminder,"reminder_graph"),
        BottomNavItem(4,"Setting",R.drawable.setting_s,R.drawable.setting,"setting_graph"),
    )

    // Reading the back stack entry as state makes this composable recompose whenever navigation
    // changes the current entry. Before any entry exists it is null, and so is currentDestination.
    val navBackStackEntry = navController.currentBackStackEntryAsState().value
    val currentDestination = navBackStackEntry?.destination

    // This holds the tab of the current destination, or 0 before there is one. A tap moves it at
    // once, and every new destination (a tap's, Back's or a restored one) sets it again.
    var itemSelected by remember(currentDestination) {
        // hierarchy walks from the destination up through its parent graphs, so a screen nested
        // inside the graph routed "tracker_graph" still yields id 1. With no match, including a
        // null destination, the result falls back to 0.
        mutableStateOf(itemList.firstOrNull { item -> currentDestination?.hierarchy?.any { it.route == item.route } == true }?.id ?: 0)
    }
    // Horizontal bias of the highlighted circle for the selected tab
    val offset by animateFloatAsState(
        targetValue = when(itemSelected){
            // The circle's box is a fifth of the width, so its left edge sits at (1 + bias) / 2 of
            // the remaining four fifths. A bias of -1 gives 0, -0.5 gives 0.2 of the width and 1
            // gives 0.8, so each 0.5 step lines up with one equal-weight tab.
            0 -> -1f
            1 -> -0.5f
            2 -> 0.0f
            3 -> 0.5f
            4 -> 1.0f
            else -> {-1f}
        },
        animationSpec = tween(easing = LinearOutSlowInEasing)
    )


        // The negative spacing pulls the tab row 60dp up into the circle's box so the two overlap,
        // and the zIndex values make the circle draw on top of the white row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.spacedBy((-60).dp),
            horizontalAlignment = Alignment.Start

        ) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .zIndex(2f),
                contentAlignment = Alignment.TopStart
            ){
                // A width fraction of 0.2 matches one of the five weighted tab slots, and the
                // bottom padding lifts the circle 30dp above the bottom of this box.
                Box(modifier = Modifier
                    .fillMaxWidth(0.2f)
                    .background(Color.Transparent)
                    .padding(bottom = 30.dp)
                    .align(BiasAlignment(offset, 1f)),
                    contentAlignment = Alignment.Center
                ){
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                            .background(C_FF5151),
                        contentAlignment = Alignment.Center
                    ){
                        // itemList[itemSelected] needs itemSelected to be a valid index from 0 to
                        // 4. The visibility check compares the index with that item's id, and the
                        // two match as long as ids equal positions.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = itemSelected == itemList[itemSelected].id,
                            enter = fadeIn(),
                            exit = fadeOut(),
                        ){
                            // The icon follows itemSelected rather than the destination, so after
                            // a tap it switches to the new tab's selected drawable before
                            // navigation completes.
                            Icon(
                                painter = painterResource(id = itemList[itemSelected].selectedIcon),
                                contentDescription = "",
                                modifier = Modifier.align(Alignment.Center),
                                tint = Color.White
                            )
                        }
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(1f),
                contentAlignment = Alignment.TopStart,
            ){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(top = 10.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    for(item in itemList){
                        // This value comes from the destination, not from itemSelected, so the
                        // selectable's selected state changes only once navigation reaches the
                        // tab's graph.
                        val selected = currentDestination?.hierarchy?.any { it.route == item.route } == true
                        // There is one interaction source per tab, remembered by its call position
                        // in the loop. With indication set to null, taps draw no ripple.
                        val interactionSource = remember{ MutableInteractionSource() }
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .selectable(
                                    selected = selected,
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        itemSelected = item.id
                                        navController.navigate(item.route){
                                            // Popping back to the graph's start destination keeps
                                            // the back stack from growing with every tab switch,
                                            // and saveState keeps the popped tab's screens for
                                            // later.
                                            popUpTo(navController.graph.findStartDestination().id){
                                                saveState = true
                                            }
                                            // launchSingleTop avoids pushing a second copy when
                                            // the tapped tab is already on top. restoreState
                                            // brings back that tab's state saved by an earlier
                                            // popUpTo.
                                            launchSingleTop = true
                                            restoreState = true
                                        }
                                    }
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The unselected icon is hidden with alpha rather than removed, so its
                            // slot keeps its size and the title appears below it. The red circle
                            // shows the selected icon above.
                            Image(
                                painter = painterResource(id = item.unselectedIcon),
                                contentDescription = "",
                                modifier = Modifier.alpha(if(itemSelected == item.id) 0f else 1f)
                            )
                            // The title slides up from its own height while fading in and slides
                            // back down while fading out. It appears only under the tab that
                            // itemSelected names.
                            AnimatedVisibility(
                                visible = itemSelected == item.id,
                                enter = slideInVertically{ it }+ fadeIn(),
                                exit = slideOutVertically{ it } + fadeOut()
                            ){
                                Text(
                                    text = item.title,
                                    modifier = Modifier.padding(top = 5.dp),
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }
            }
        }
}

/**
 * Draws the unselected icon of a BottomNav screen centred in a column. As a RowScope extension, it
 * can only be called inside a Row's content.
 */
@Composable
fun RowScope.BottomBarItem(
    screen: BottomNav
) {

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Color.Unspecified applies no tint, so the drawable keeps its own colours.
        Icon(
            painter = painterResource(id = screen.iconUnselected),
            contentDescription = "Navigation Icon",
            tint = Color.Unspecified
        )

    }
}
