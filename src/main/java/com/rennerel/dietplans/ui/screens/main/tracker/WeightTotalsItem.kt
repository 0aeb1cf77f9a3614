/*
 * Lays out two progress rings side by side, one for weight lost and one for weight still to go,
 * each titled with the user's weight unit.
 */
package com.rennerel.dietplans.ui.screens.main.tracker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.WeightTotalsItem(weightLost: Int, userWeightUnit: String, weightToGo: Int) =
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp, top = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Integer math scales the value to 60 percent and drops the remainder: 25 gives 1500 / 100
        // = 15, and 7 gives 420 / 100 = 4.
        val lostValue = weightLost * 60 / 100
        ProgressRingCard(indicatorValue = lostValue, title = userWeightUnit + "\nLost")
        val toGoValue = weightToGo * 60 / 100
        ProgressRingCard(indicatorValue = toGoValue, title = userWeightUnit + "\nTo go")
    }
