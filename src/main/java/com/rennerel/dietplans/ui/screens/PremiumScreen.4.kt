package com.rennerel.dietplans.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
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

// Sample shopping checklist card: three items separated by dividers.
@Composable
fun ShoppingCheckListView(){


    // Modifier order matters here. The first padding is an outer margin, so the clip and white
    // background cover only the inset area. The last padding spaces the content inside the card,
    // so the first label sits 13 + 13 = 26dp below the card's top edge.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceEvenly,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 47.dp, end = 47.dp, top = 17.dp, bottom = 0.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White)
            .padding(vertical = 13.dp, horizontal = 0.dp)
    ) {

        // All three rows use the same layout: border image indented 40dp, a 10dp gap, a 20dp icon,
        // a 5dp gap, then the label. Change them together or the items stop lining up.
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp, horizontal = 0.dp)
        ) {
            // No size modifier is set here, so the border image uses its own drawable size; only
            // the item icon is fixed at 20dp.
            Image(
                painter = painterResource(id = R.drawable.border),
                modifier = Modifier.padding(start = 40.dp),
                contentDescription = ""
            )

            Image(
                painter = painterResource(id = R.drawable.ic_chicken),
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp),
                contentDescription = ""
            )
            
            Text(text = stringResource(id = R.string._3_chicken_breast), modifier = Modifier.padding(start = 5.dp), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)))
            
        }



        // The card has zero horizontal padding, so this divider runs the full card width, edge to
        // edge.
        Divider(
            color = Color(0xFFE5E5E5),modifier = Modifier
                .fillMaxWidth()
                .height(1.dp))



        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp, horizontal = 0.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.border),
                modifier = Modifier.padding(start = 40.dp),
                contentDescription = ""
            )

            Image(
                painter = painterResource(id = R.drawable.ic_egg),
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp),
                contentDescription = ""
            )

            Text(text = stringResource(id = R.string._2_eggs), modifier = Modifier.padding(start = 5.dp), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)))

        }

        Divider(
            color = Color(0xFFE5E5E5),modifier = Modifier
                .fillMaxWidth()
                .height(1.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 13.dp, horizontal = 0.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.border),
                modifier = Modifier.padding(start = 40.dp),
                contentDescription = ""
            )

            Image(
                painter = painterResource(id = R.drawable.ic_apple),
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp),
                contentDescription = ""
            )

            Text(text = stringResource(id = R.string._1_small_apple), modifier = Modifier.padding(start = 5.dp), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_light)))

        }


    }


}
