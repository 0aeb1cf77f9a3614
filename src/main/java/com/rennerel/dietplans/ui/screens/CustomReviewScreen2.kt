/*
 * Shows a full-screen white rating prompt: a centered column with a logo, five star icons, two
 * messages and two tappable texts. The first choice opens the app's store listing through a VIEW
 * intent, then pops the back stack and logs an analytics event. The second choice only pops the
 * back stack and logs a different event. The screen's only state is the remembered interaction
 * sources, so each visit starts the same way.
 */
package com.rennerel.dietplans.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper

@Composable
fun CustomReviewScreen2(navController: NavHostController) {

    // The context is read here during composition because the click lambdas run later, outside
    // composition, where LocalContext cannot be read. Both handlers use it for the intent and the
    // analytics calls.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The padding comes after the size, so it sits inside the 165dp box. The image is
            // therefore drawn in a 165 by 129dp area, and the last 36dp is the gap below it.
            Image(
                painter = painterResource(id = R.drawable.custom_rating_logo),
                contentDescription = "Rate Logo",
                modifier = Modifier
                    .size(165.dp)
                    .padding(bottom = 36.dp)
            )

            // bottomSpacing is shared by the star row and the second message, so the gaps below
            // both stay equal.
            val spacing = 10.dp
            val bottomSpacing = 40.dp

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = bottomSpacing),
                horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The loop draws five identical tinted stars. They have no click handling or
                // selected state, so they only decorate the screen.
                for(i in 1..5) {
                    Icon(
                        painter = painterResource(id = R.drawable.rating_star),
                        contentDescription = "Rating Star",
                        tint = Color(0xFFFEBD18)
                    )
                }
            }

            Text(
                text = stringResource(R.string.we_know_you_re_loving_our_app),
                modifier = Modifier
                    .padding(bottom = 24.dp),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
            // This message is centered so that wrapped lines stay aligned under each other. The
            // single-line heading above has no alignment set.
            Text(
                text = stringResource(R.string.please_rate_us_5_it_would_motivate_us_to_make_app_performance_even_better),
                modifier = Modifier
                    .padding(bottom = bottomSpacing),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Center
            )

            // Modifier order shapes the button. The outer 26dp padding leaves a gap below. Clip
            // and background then paint a pill, because CircleShape rounds the short ends fully.
            // The 70/16dp inner padding grows the pill around the text. The null indication shows
            // no ripple. On tap, the listing opens before the back stack is popped, and the event
            // is logged last.
            Text(
                text = stringResource(R.string.sure),
                modifier = Modifier
                    .padding(bottom = 26.dp)
                    .clip(shape = CircleShape)
                    .background(C_FF5151)
                    .padding(horizontal = 70.dp, vertical = 16.dp)
                    .clickable(interactionSource = remember{ MutableInteractionSource() }, indication = null, onClick = {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.rennerel.dietplans&hl=en&gl=US")
                        context.startActivity(intent)
                        navController.popBackStack()

                        EventsHelper.analytics(context,"Custom_popup_Proceed")
                    }),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            // Declining skips the intent and only leaves this screen. It logs a separate event
            // name, so the two choices can be told apart in analytics.
            Text(
                text = stringResource(R.string.no_i_don_t_like_it),
                modifier = Modifier
                    .clickable(interactionSource = remember{ MutableInteractionSource() }, indication = null, onClick = {
                        navController.popBackStack()
                        EventsHelper.analytics(context,"Custom_popup_Remind")
                    }),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book))
            )
        }
    }
}
