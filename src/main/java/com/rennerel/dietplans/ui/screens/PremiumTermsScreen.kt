/*
 * Shows a scrolling premium-subscription terms page with a back link, logo, app title, intro text
 * and five numbered term items, each drawn by PremiumTermItem. The fifth item's text is built as
 * an AnnotatedString in which the subscriptions URL is styled and tagged, so a tap on it can be
 * mapped back to that URL and opened through LocalUriHandler. The system back gesture and the
 * on-screen back text both log the same event before calling onBack, and a separate event is
 * logged once when the screen first appears.
 */
package com.rennerel.dietplans.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.screens.view.noRippleClickable
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper

@Composable
fun PremiumTermsScreen(
    onBack: () -> Unit
){

    val context = LocalContext.current
    val termFiveText = stringResource(R.string.premium_term_five)
    // The URL is located inside the localized text by exact match, so the translated string must
    // contain it verbatim for the span to cover the link.
    val urlStartIndex = termFiveText.indexOf("https://play.google.com/store/account/subscriptions")
    // This literal is 51 characters long, so a match at index 100 gives the range 100 until 151,
    // with the end exclusive as buildAnnotatedString expects.
    val urlLength = "https://play.google.com/store/account/subscriptions".length
    val fiveAnnotatedText = buildAnnotatedString {
        append(termFiveText)
        addStyle(
            style = SpanStyle(
                color = C_FF5151,
                textDecoration = TextDecoration.Underline
            ),
            start = urlStartIndex,
            end = urlStartIndex + urlLength
        )
        // The "URL" tag here is the same tag looked up in the fifth item's onClick, and the tag
        // and range must match for a tap to resolve to the link.
        addStringAnnotation(
            tag = "URL",
            annotation = "https://play.google.com/store/account/subscriptions",
            start = urlStartIndex,
            end = urlStartIndex + urlLength
        )
    }

    val uriHandler = LocalUriHandler.current
    // Sends the same event name as the on-screen back text, so both ways of leaving the screen are
    // recorded alike.
    BackHandler {
        EventsHelper.analytics(context, "premium_terms_cancel")
        onBack()
    }

    // Keyed on Unit, so the view event fires once when the screen enters composition rather than
    // on every recomposition.
    LaunchedEffect(Unit) {
        EventsHelper.analytics(context,"premium_terms_view")
    }

    // Padding is applied before verticalScroll, so the 17dp margins stay fixed around the
    // viewport, while systemBarsPadding comes after it and pads the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(C_F5F6FB)
            .padding(start = 17.dp, top = 17.dp, end = 17.dp, bottom = 0.dp)
            .verticalScroll(rememberScrollState())
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {


        Text(
            text = stringResource(R.string.back),
            color = C_FF5151,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.sf_pro_display_regular)),
            modifier = Modifier
                .align(Alignment.Start)
                .noRippleClickable {
                    EventsHelper.analytics(context, "premium_terms_cancel")
                    onBack()
                }
        )

        Image(
            painter = painterResource(R.drawable.icon_app_72x72),  // Your logo resource
            contentDescription = "App Logo",
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(16.dp))
        )

        Text(
            text = stringResource(R.string.diet_plan_weight_loss_app),
            color = Color.Black,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            modifier = Modifier,
        )

        Text(
            text = stringResource(R.string.premium_subscription),
            color = Color.Black,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            modifier = Modifier
                .align(Alignment.Start)
        )

        Text(
            text = stringResource(R.string.premium_term_description),
            color = Color.Black,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            modifier = Modifier
                .align(Alignment.Start)
        )

        PremiumTermItem(
            title = stringResource(R.string._1_free_use),
            description = stringResource(R.string.premium_term_one)
        )

        PremiumTermItem(
            title = stringResource(R.string._2_premium_benefits),
            description = stringResource(R.string.premium_term_two),

            )
        PremiumTermItem(
            title = stringResource(R.string._3_premium_subscription_options),
            description = stringResource(R.string.premium_term_three),

            )

        PremiumTermItem(
            title = stringResource(R.string._4_how_to_subscribe),
            description = stringResource(R.string.premium_term_four)
        )

        // This item passes no plain description, so PremiumTermItem falls through to its
        // ClickableText branch and draws the annotated text.
        PremiumTermItem(
            title = stringResource(R.string._5_cancelling_your_subscription),
            linkDescription = fiveAnnotatedText,
            onClick = { offset ->
                EventsHelper.analytics(context,"premium_terms_play_store")
                fiveAnnotatedText.getStringAnnotations(tag = "URL", start = offset, end = offset)
                    .firstOrNull()?.let {
                        // Reached only when the tapped character offset lies inside the annotated
                        // range; a tap elsewhere finds no annotation, firstOrNull yields null and
                        // nothing opens.
                        uriHandler.openUri(it.item)
                    }
            }
        )
    }

}


/**
 * Draws a red title above either plain text or clickable annotated text, choosing between them by
 * whether description is empty. A caller that wants a link leaves description at its default ""
 * and supplies linkDescription and onClick. onClick receives the character offset of the tap, and
 * its default ignores it.
 */
@Composable
fun PremiumTermItem(title: String, description: String = "", linkDescription: AnnotatedString = AnnotatedString(""),
                    onClick : (Int) -> Unit = { offset -> }) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // Title
        Text(
            text = title,
            color = C_FF5151,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_black)),
            modifier = Modifier
        )

        // Description
        if(description != "") {
            Text(
                text = description,
                color = Color.Black,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                modifier = Modifier
            )
        }else{
            // An empty description always leads here, so a call that passes neither description
            // nor linkDescription renders an empty clickable text.
            ClickableText(
                text = linkDescription,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                ),
                onClick = onClick
            )
        }
    }
}
