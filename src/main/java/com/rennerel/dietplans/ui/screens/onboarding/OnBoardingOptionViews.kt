/*
 * Composables for the onboarding choice screens that draw option rows and grid cells and write
 * each choice back into shared state. MealItem and the grid content toggle a name in a
 * SnapshotStateList and copy the result into the item's isChecked, so the list and the flag have
 * to stay in step. levelOption and TimeOptionContent go through OptionRow: a tap stores the choice
 * on the User and sets the MutableTransitionState's targetState to false. The offset helpers
 * return slide distances for the screens' enter and exit animations; most are fixed numbers, and
 * the level and time options take theirs from the option itself.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.ui.theme.C_FF5151

// Option rows and grid cells of the onboarding choice screens, with their slide offsets.

/** One diet cell of the ChooseDiet grid, outlined in red while selected. */
@Composable
fun AdvanceDietUnit(diet: String, imageVector: Int, isSelected: Boolean, onClick: () -> Unit) {
    // Modifier order sets the layout: the outer 6.dp padding is a margin left untinted, clip comes
    // before background, border and clickable so the fill, outline and ripple follow the rounded
    // corners, and the inner 8.dp padding comes after clickable so the padded area also takes
    // taps.
    Column(
        modifier = Modifier
            .padding(6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (isSelected) C_FF5151.copy(alpha = 0.2f) else Color.White)
            .border(2.dp, if (isSelected) C_FF5151 else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // painterResource needs a drawable resource id, so imageVector has to hold one; the image
        // has no content description and the Text below carries the label.
        Image(painter = painterResource(imageVector), contentDescription = null, modifier = Modifier.size(64.dp))
        Text(diet, fontSize = 12.sp, textAlign = TextAlign.Center, fontFamily = FontFamily(Font(R.font.gotham_book)))
    }
}

/** Grid cell content for index: toggles the diet's name in optionSelected and its isChecked. */
internal fun DietGridItemContent(
    dietList: SnapshotStateList<ChooseDietPlan>,
    optionSelected: SnapshotStateList<String>
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val plan = dietList[index]
    val selected = plan.dietName in optionSelected
    AdvanceDietUnit(diet = plan.dietName, imageVector = plan.icon, isSelected = selected, onClick = {
        if (selected) optionSelected.remove(plan.dietName) else optionSelected.add(plan.dietName)
        plan.isChecked.value = !selected
    })
}

/** A meal row with a check box; a tap adds or removes the meal's title in selectedMeals. */
@Composable
fun MealItem(meal: EverydayMeal, selectedMeals: SnapshotStateList<String>) {
    // A row tap and a checkbox tap both call this lambda, so they act the same way. The new
    // isChecked is read back from the list after the change: a title that is absent is added and
    // the flag becomes true, and a second tap removes it and sets the flag to false.
    val toggle = {
        if (meal.title in selectedMeals) selectedMeals.remove(meal.title) else selectedMeals.add(meal.title)
        meal.isChecked.value = meal.title in selectedMeals
    }
    // Only the outer padding sits outside the clip, so the gap between rows stays unfilled and the
    // ripple stays inside the rounded shape.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .clickable { toggle() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Image(painter = painterResource(meal.icon), contentDescription = null, modifier = Modifier.size(40.dp))
        // weight(1f) gives the text all the width left over, which pushes the Checkbox to the
        // row's end.
        Text(meal.title, modifier = Modifier.weight(1f).padding(start = 12.dp), fontFamily = FontFamily(Font(R.font.gotham_book)))
        // The checked state comes from selectedMeals, not from meal.isChecked, so the box always
        // shows the list. The new value passed to onCheckedChange is ignored and toggle() flips
        // the state instead.
        Checkbox(checked = meal.title in selectedMeals, onCheckedChange = { toggle() },
            colors = CheckboxDefaults.colors(checkedColor = C_FF5151))
    }
}

/** An option row, red while selected; a tap selects it and starts the screen's exit. */
@Composable
private fun OptionRow(icon: Int, title: String, selected: Boolean, onClick: () -> Unit) {
    // Only the fill changes with the selection, so a selected row keeps the same size and position
    // as an unselected one.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) C_FF5151 else Color.White)
            .clickable { onClick() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(40.dp))
        // The text turns white whenever the fill switches to C_FF5151, and is black on the white
        // fill.
        Text(title, modifier = Modifier.padding(start = 12.dp), color = if (selected) Color.White else Color.Black,
            fontFamily = FontFamily(Font(R.font.gotham_book)))
    }
}

// FamiliarWithDiet: offsets of the top bar, progress bar, title and level rows, and the top-bar actions.
internal fun topBarEnterOffset(fullHeight: Int) = -1000
/**
 * fullHeight is ignored, so the top bar leaves by the same -1000 it enters with.
 */
internal fun topBarExitOffset(fullHeight: Int) = -1000
internal fun progressEnterOffset(fullHeight: Int) = -1100
/**
 * The enter side is fixed at -1100, but the exit value comes from
 * FamiliarWithDietProgressExitOffset, which receives fullHeight.
 */
internal fun progressExitOffset(fullHeight: Int) = FamiliarWithDietProgressExitOffset(fullHeight)
internal fun titleEnterOffset(fullHeight: Int) = FamiliarWithDietTitleEnterOffset(fullHeight)
internal fun titleExitOffset(fullHeight: Int) = FamiliarWithDietTitleExitOffset(fullHeight)
/**
 * Each level supplies its own distance, so the rows can slide by different amounts. fullHeight is
 * unused.
 */
internal fun levelEnterOffset(levels: Levels, fullHeight: Int) = levels.offset
/**
 * This returns the same levels.offset as levelEnterOffset, so a row leaves by the distance it came
 * in by.
 */
internal fun levelExitOffset(levels: Levels, fullHeight: Int) = levels.offset
/**
 * This builds the HideAndMoveBack action and calls it right away, so calling topBarBackClick
 * performs the action and returns no handler.
 */
internal fun topBarBackClick(isVisible: MutableTransitionState<Boolean>, moveBack: MutableState<Boolean>) = HideAndMoveBack(isVisible, moveBack)()
/**
 * Like the back click, this builds HideView and runs it at once.
 */
internal fun topBarNextClick(isVisible: MutableTransitionState<Boolean>) = HideView(isVisible)()

/**
 * A tap writes in a fixed order: the highlight first, then the User field, and the exit last, so
 * the choice is already recorded when the screen starts to hide.
 */
@Composable
internal fun levelOption(levels: Levels, optionSelected: MutableState<String>, userDetails: User, isVisible: MutableTransitionState<Boolean>) {
    // A row is highlighted when its title equals the stored choice, so level titles must be
    // distinct or two rows light up together.
    OptionRow(levels.icon, levels.title, optionSelected.value == levels.title) {
        optionSelected.value = levels.title
        userDetails.userFamiliarWithDiet = levels.title
        // Setting targetState to false starts the screen's exit transition.
        isVisible.targetState = false
    }
}

// TimeToMakeMeal: offsets of the top bar, progress bar, title and option rows.
internal val mTopBarEnterOffset = -1000
/**
 * These are vals, worked out once when the file is first loaded.
 */
internal val mTopBarExitOffset = -1000
/**
 * The TimeToMakeMeal offset objects ignore their argument, so 0 is only a placeholder. This gives
 * -1100 here, and -1200 for the two title values below.
 */
internal val mProgressEnterOffset = TimeToMakeMealProgressEnterOffset(0)
internal val mProgressExitOffset = TimeToMakeMealProgressExitOffset(0)
internal val mTitleEnterOffset = TimeToMakeMealTitleEnterOffset(0)
internal val mTitleExitOffset = TimeToMakeMealTitleExitOffset(0)
/**
 * The same option.offset serves both enter and exit.
 */
internal fun enterOffset(option: TimeList) = option.offset
internal fun exitOffset(option: TimeList) = option.offset

/**
 * Unlike levelOption, this receives the selection as a plain String and never updates it, so the
 * highlight changes only when the caller passes a new value.
 */
@Composable
internal fun TimeOptionContent(option: TimeList, optionSelected: String, userDetails: User, isViewVisible: MutableTransitionState<Boolean>) {
    OptionRow(option.icon, option.title, optionSelected == option.title) {
        // The title is stored before the exit starts, as in levelOption.
        userDetails.userTimeToMakeMeal = option.title
        isViewVisible.targetState = false
    }
}
