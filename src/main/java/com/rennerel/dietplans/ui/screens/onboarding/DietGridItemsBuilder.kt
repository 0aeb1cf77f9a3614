/*
 * Builds the content of a lazy grid with one item per entry in dietList, and passes both shared
 * snapshot lists to DietGridItemContent for every cell.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class DietGridItemsBuilder(
    private val dietList: SnapshotStateList<ChooseDietPlan>,
    private val optionSelected: SnapshotStateList<String>
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // The count is read each time the grid content is built, so it follows dietList's current
        // size.
        gridScope.items(
            count = dietList.size,
            itemContent = DietGridItemContent(dietList, optionSelected)
        )
    }
}
