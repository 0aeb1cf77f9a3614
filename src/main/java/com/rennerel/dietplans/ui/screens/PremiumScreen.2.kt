package com.rennerel.dietplans.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.view.noRippleClickable
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_FF5151

// Plan price view of the premium screen: the yearly and monthly plan options,
// each with its price, and the discount badge on the yearly plan.
@Composable
fun PlanPriceView(
    yearlyPlanPrice: String, yearlyPlanPricePerMonth: String, yearlyPlanDiscount: String,
    monthlyPlanPrice: String, selectedPlan: String, onSelectPlan: (String) -> Unit
) {
    // Rows are highlighted only when selectedPlan equals "YEARLY" or "MONTHLY" exactly, and these
    // are the values passed to onSelectPlan. Any other value leaves both rows unselected.
    Column(modifier = Modifier.fillMaxWidth()) {

        // Modifier order matters here. The padding comes before clip and background, so it acts as
        // an outer margin around the coloured card. The clickable comes last, so only the rounded
        // card area responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(if (selectedPlan == "YEARLY") C_FF5151 else Color(0xFFFAE5E5))
                .noRippleClickable { onSelectPlan("YEARLY") },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = if (selectedPlan=="YEARLY") R.drawable.ic_tick else R.drawable.ic_un_tick),
                contentDescription = "selected premium",
                colorFilter = if (selectedPlan == "YEARLY") ColorFilter.tint(Color.White) else ColorFilter.tint(C_FF5151),
                modifier = Modifier.padding(start = 22.dp, end = 0.dp, top = 22.dp, bottom = 22.dp)
            )

            // weight(1f) gives the two price lines whatever width is left after the tick image and
            // the badge. This keeps the badge pinned to the row's right end.
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    text = "Yearly - $yearlyPlanPrice / year",
                    modifier = Modifier.padding(start = 12.dp, end=12.dp),
                    color = if (selectedPlan == "YEARLY") Color.White else C_132529,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                Text(
                    text = "$yearlyPlanPricePerMonth / month",
                    modifier = Modifier.padding(start = 12.dp, top = 2.dp, end=12.dp),
                    color = if (selectedPlan == "YEARLY") Color.White else C_132529,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
            }

            // An empty discount string hides the badge entirely. The weighted Column then fills
            // the freed width.
            if(yearlyPlanDiscount.isNotEmpty()){
                // The first padding is a gap between the badge and the card edge. The last padding
                // sits inside the white rounded background.
                Text(
                    text = yearlyPlanDiscount,
                    modifier = Modifier
                        .padding(end = 7.dp)
                        .wrapContentSize()
                        .clip(RoundedCornerShape(5.dp))
                        .background(Color.White)
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                    color = C_FF5151,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_black))
                )
            }
        }

        // This card follows the yearly card's layout, but it has no per-month line and no discount
        // badge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(if (selectedPlan == "MONTHLY") C_FF5151 else Color(0xFFFAE5E5))
                .noRippleClickable { onSelectPlan("MONTHLY") },
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = if (selectedPlan == "MONTHLY") R.drawable.ic_tick else R.drawable.ic_un_tick),
                contentDescription = "selected premium",
                colorFilter = if (selectedPlan == "MONTHLY") ColorFilter.tint(Color.White) else ColorFilter.tint(C_FF5151),
                modifier = Modifier.padding(start = 22.dp, end = 0.dp, top = 22.dp, bottom = 22.dp)
            )

            // The weight is set on the Text itself because this row has no badge to share space
            // with.
            Text(
                text = "Monthly - $monthlyPlanPrice / month",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end=12.dp),
                color = if (selectedPlan == "MONTHLY") Color.White else C_132529,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
        }

    }
}
