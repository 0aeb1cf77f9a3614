package com.rennerel.dietplans.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R

@Composable
fun GoalCheckListView() {
    // List order is display order, and the strings are resolved during composition, so they follow
    // the current locale.
    val checklistOfGoals = listOf(
        stringResource(id = R.string.smash_your_weight_goals),
        stringResource(id = R.string.hundreds_of_diet_plans_know_how_much_you_lose_with_each_diet),
        stringResource(id = R.string.improve_your_health),
        stringResource(id = R.string.eat_well_and_feel_great_with_easy_weight_loss_diet_plans),
        stringResource(id = R.string.dedicated_shopping_list_for_each_diet),
        stringResource(id = R.string.enjoy_delicious_time_saving_meals_every_day),
        stringResource(id = R.string.feel_energized_and_satisfied_while_cutting_calories)
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PremiumTitleHeader(stringResource(id = R.string.get_the_app_that_ensures_long_lasting_results))
        // Each goal becomes one row under the header.
        checklistOfGoals.forEach { goal ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // The 15.dp padding on every side puts the tick 25 + 15 = 40.dp from the screen
                // edge and leaves a 15.dp gap before the text.
                Image(
                    painter = painterResource(id = R.drawable.tick),
                    contentDescription = "Goal Tick",
                    modifier = Modifier.padding(15.dp)
                )
                Text(
                    text = goal,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_light))
                )
            }
        }
    }
}




@Composable
fun TestimonialImageView(testimonialImage: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Padding is applied before the clip, so the 20.dp rounded corners land on the image
        // itself rather than on the padded box; swapping the two would leave the picture's corners
        // square.
        Image(
            painter = painterResource(id = testimonialImage),
            contentDescription = "Testimonial",
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .clip(RoundedCornerShape(20.dp))
        )
    }
}
