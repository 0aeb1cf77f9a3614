/*
 * Draws a white rounded card that asks whether the user enjoys the diet plan, with an icon and
 * title on top and two equal-width answer buttons below. Each button only passes its click to a
 * caller-supplied lambda; the composable keeps no state and never hides itself, so showing and
 * closing the dialog is up to the caller.
 */
package com.rennerel.dietplans.ui.screens.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * The two lambdas are the only outputs: one runs when the user taps the left answer and the other
 * when they tap the right one.
 */
@Composable
fun CustomReviewDialog(notGreatClick: () -> Unit, greatClick: ()->Unit ){
    // Clip comes before background so the white fill takes the 10dp rounded corners; in the other
    // order the corners would be painted square.
    Column (modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(10.dp))
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        Row (modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically){
            Image(painterResource(id =R.drawable.ic_custom_rating),
                contentDescription = "")
            Text(text = stringResource(id =R.string.enjoying_diet_plan),
                color = Color.Black, fontSize= 17.sp, fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
        }
        // There is no top padding, so the answers sit directly under the title row, with 10dp at
        // the sides and bottom.
        Row(modifier= Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // Both answers use weight(1f), so each gets half the row after the 20dp side padding,
            // for example 140dp each in a 300dp row. Because padding comes before clickable, the
            // 10dp vertical padding is not part of the tap area.
            Text(
                text = stringResource(id = R.string.not_really),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 0.dp, vertical = 10.dp)
                    .clickable(onClick = notGreatClick),
                color = Color.DarkGray,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Center
            )
            // Clip and background come before padding, so the red rounded fill also covers the
            // vertical padding, while the tap area still covers only the inner text region.
            Text(text = stringResource(id = R.string.yes_),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(C_FF5151)
                    .padding(horizontal = 0.dp, vertical = 10.dp)
                    .clickable(onClick = greatClick),
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                textAlign = TextAlign.Center
                )
        }
    }
}
