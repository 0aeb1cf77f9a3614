package com.rennerel.dietplans.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.main.mydiet.AnimatedDietPlanList

@Composable
// This composable shows one premium feature with its icon, title and description
fun PremiumFeaturesView(featureIcon: Int, featureTitle: String, featureDescription: String) {

    // Centering is done here, so the icon and title need no alignment of their own.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Image(
            painter = painterResource(id = featureIcon),
            contentDescription = "Diet Plan Icon",
            modifier = Modifier.padding(top = 30.dp, bottom = 8.dp)

        )
        Text(
            text = featureTitle,
            modifier = Modifier.padding(bottom = 9.dp),
            color = Color.Black,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        // Full width with a 50dp inset on each side keeps centered descriptions wrapping inside
        // the same band, whatever their length.
        Text(
            text = featureDescription,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp),
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.gotham_light)),
            textAlign = TextAlign.Center
        )
    }
}


@Composable
// This composable wraps the animated diet plan checklist section
fun DietPlanCheckListView() {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
    ) {
        // The progress callback is a no-op, so this section shows the list's animation but reports
        // no progress to the caller.
        AnimatedDietPlanList(updateProgress = {})

    }
}
