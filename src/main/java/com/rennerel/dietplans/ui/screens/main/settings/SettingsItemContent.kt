/*
 * Draws the settings profile card within a lazy list item: a header with a gender icon, then rows
 * for gender, age, height, weight, goal weight and activity level. All values but gender come from
 * DataStoreViewModel flows via collectAsState, so each row recomposes when its stored value
 * changes. Each row's click handler is a dialog action built from the nav controller.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

@Composable
fun LazyItemScope.SettingsItemContent( userGender: String, model: DataStoreViewModel, controller: NavHostController, context: Context){
    // Outer padding comes before clip, so it acts as a margin outside the rounded grey card, while
    // the later vertical padding sits inside the background.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 9.dp)
        .clip(RoundedCornerShape(20.dp)).background(Color(0xFFF0EDED)).padding(vertical = 5.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            Row(modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically  ) {
                // Compares against the localized male string, so any other value, including an
                // empty one, shows the female icon.
                Image(painter = painterResource(if (userGender == stringResource(R.string.male))R.drawable.ic_male else R.drawable.ic_female), contentDescription = "Profile", modifier = Modifier.padding(end = 10.dp))
                Text(text = stringResource(id = R.string.profile), color = C_132529, fontFamily = FontFamily(Font(R.font.gotham_bold)), fontSize = 18.sp, fontWeight = FontWeight.Normal)
            }

            Column() {
                UserDetailCard(detailText = stringResource(id = R.string.gender),detailValue= userGender, onClick =OpenGenderDialog(controller, context))
                // collectAsState without an initial value needs a StateFlow, which supplies the
                // first value itself.
                UserDetailCard(detailText = stringResource(id = R.string.age),detailValue="${model.userAge.collectAsState().value}", onClick =OpenAgeDialog(controller, context))
                // Number and unit are joined with a space, e.g. 170.0 and cm give "170.0 cm";
                // before the height flow emits, the number shows as 0.0.
                UserDetailCard(detailText = stringResource(id = R.string.height),detailValue="${model.userHeight.collectAsState(0.0).value} ${model.userHeightUnit.collectAsState().value}", onClick =OpenHeightDialog(controller, context))
                UserDetailCard(detailText = stringResource(id = R.string.weight),detailValue= "${model.userWeight.collectAsState().value} ${model.userWeightUnit.collectAsState().value}", onClick =OpenWeightDialog(controller, context))
                // Goal weight reuses the weight unit rather than a unit of its own.
                UserDetailCard(detailText = stringResource(id = R.string.goal_weight),detailValue= "${model.userGoalWeight.collectAsState(0.0).value} ${model.userWeightUnit.collectAsState().value}", onClick =OpenGoalWeightDialog(controller, context))
                // Activity level starts as an empty string, and its dialog action takes no
                // context.
                UserDetailCard(detailText = stringResource(id = R.string.activity_level),detailValue=model.userActivityLevel.collectAsState("").value, onClick =OpenActivityLevelDialog(controller))
            }


    }


}
