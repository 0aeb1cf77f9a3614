/*
 * Shows a full-screen white prompt asking the user to rate the app, with a logo, five fixed yellow
 * stars, two lines of text and two tappable text buttons. The accept button opens the app's store
 * page with a view intent, removes this destination from the navigation back stack and logs an
 * analytics event. The decline button only removes the destination and logs a different event. The
 * two interaction sources are the only remembered state, and neither button draws a press
 * indication.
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
fun CustomReviewScreen(navController: NavHostController) {
    // The context is read here, in composable scope, because the click lambdas below are not
    // composable and cannot read LocalContext themselves; they use this captured value to start
    // the activity and to log events.
    val context = LocalContext.current
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // Centering on both axes keeps the whole group of logo, stars, text and buttons in the
        // middle of the screen, whatever the screen height.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.custom_rating_logo),
                contentDescription = "Rate Logo",
                modifier = Modifier
                    .size(165.dp)
                    .padding(bottom = 36.dp)
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    10.dp,
                    Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 40.dp)
            ) {
                // The inclusive range 1..5 draws five identical tinted icons. They are decorative
                // only, with no selection state and no click handling.
                for (i in 1..5) {
                    Icon(
                        painter = painterResource(R.drawable.rating_star),
                        contentDescription = "Rating Star",
                        tint = Color(0xFFFEBD18)
                    )
                }
            }
            Text(
                text = stringResource(R.string.thank_you_for_using_our_app),
                modifier = Modifier
                    .padding(bottom = 24.dp),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
            Text(
                text = stringResource(R.string.please_share_your_valuable_review),
                modifier = Modifier
                    .padding(bottom = 40.dp),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Center
            )
            // Remembering the source keeps the same instance across recompositions. Because the
            // clickable below passes indication = null, no ripple is drawn when the text is
            // pressed.
            val interactionSource =
                remember {
                    MutableInteractionSource()
                }
            // Modifier order shapes the pill. The bottom padding comes before the clip, so the
            // 26dp gap stays outside the red background. The clip and background then paint the
            // circle-shaped pill, and the inner 70dp and 16dp padding sets its size around the
            // label.
            Text(
                text = stringResource(R.string.sure_),
                color = Color.White,
                modifier = Modifier
                    .padding(bottom = 26.dp)
                    .clip(CircleShape)
                    .background(C_FF5151)
                    .padding(horizontal = 70.dp, vertical = 16.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // The store link is opened through a generic view intent, so any app that
                        // handles the link can open it.
                        val intent = Intent()
                        intent.setAction(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.rennerel.dietplans&hl=en&gl=US"))
                        // The activity is started before popBackStack, so when the user comes back
                        // from the store this prompt is no longer on the back stack.
                        context.startActivity(intent)
                        navController.popBackStack()
                        EventsHelper.analytics(context,"Custom_popup_Proceed")
                    },
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            val source =
                remember {
                    MutableInteractionSource()
                }
            Text(
                text = stringResource(R.string.no),
                modifier = Modifier
                    .clickable(interactionSource = source, indication = null) {
                        // Declining closes the prompt without opening anything. The event name
                        // differs from the accept button's, so the two choices can be told apart
                        // in analytics.
                        navController.popBackStack()
                        EventsHelper.analytics(context,"Custom_popup_Remind")
                    },
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book))
            )
        }
    }
}
