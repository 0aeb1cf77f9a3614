/*
 * Renders five stateless panels, each a rounded Column holding a title, sometimes a subtitle, and
 * a confirm and a dismiss action. Callers supply every label and both callbacks, and the
 * composables hold no state of their own, so what a tap does is left entirely to onConfirmClick
 * and onDismissClick. The styles differ mainly in how the two actions are drawn: Material buttons
 * side by side, stacked fixed-width labels, a BasicButtonRatingReview above a plain label, thumb
 * images in cards, or two weighted text halves. Only StyleThree loads an asset asynchronously, a
 * Lottie composition read from a raw resource.
 */
package com.rennerel.dietplans.ui.screens.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_0084FF
import com.rennerel.dietplans.ui.theme.C_808080
import com.rennerel.dietplans.ui.theme.C_F2F2F2
import com.rennerel.dietplans.ui.theme.C_FF5151

/**
 * Draws an image, a centered bold title and two equal-width buttons side by side, with dismiss on
 * the left and confirm on the right; taps go straight to the callbacks, so any closing of a
 * surrounding dialog must happen inside them.
 */
@Composable
fun StyleOne(
    title: String,
    confirmTitle: String,
    dismissTitle: String,
    onConfirmClick:()-> Unit, onDismissClick:()->Unit
){
    // background with a shape rounds only the painted fill and does not clip children, so the
    // scaled image below can draw past the rounded corners; padding comes after background, so the
    // fill also covers the 25dp side insets.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = C_F2F2F2, shape = RoundedCornerShape(18.dp))
            .padding(horizontal = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(modifier = Modifier.height(25.dp))
        // scale(1.3f) enlarges only the drawing, not the layout: the slot stays 80dp while the
        // picture is drawn at 104dp, so it spills 12dp past each edge, over the top spacer and
        // toward the title.
        Image(
            painter = painterResource(id = R.drawable.cr_icon_7),
            contentDescription = "",
            modifier = Modifier
                .size(80.dp)
                .scale(1.3f)
        )

        Text(
            text = title,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            color = Color.Black,
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))


        // IntrinsicSize.Max sizes the row to its tallest child's natural height, and fillMaxHeight
        // stretches both buttons to it, so if the dismiss label wraps to two lines the confirm
        // button grows to match. With weight(1f) on each, a 360dp-wide column gives each button
        // (360 - 2*25 - 15) / 2 = 147.5dp.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = onDismissClick,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),

                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    contentColor = C_808080,
                    disabledBackgroundColor = Color.White,
                    disabledContentColor = Color.White
                )
            ) {
                // An explicit Text color takes precedence over the button's contentColor, so this
                // label stays C_808080 whatever the button colors say.
                Text(
                    text = dismissTitle,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    color = C_808080,
                    fontSize = 17.sp,
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Center
                )
            }

            Button(
                onClick = onConfirmClick,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = C_FF5151,
                    contentColor = Color.White,
                    disabledBackgroundColor = C_FF5151,
                    disabledContentColor = C_FF5151
                )
            ) {
                Text(
                    text = confirmTitle,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    color = Color.White,
                    fontSize = 17.sp,
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        Spacer(modifier = Modifier.height(25.dp))
    }
}

/**
 * Stacks an image, a title, a centered subtitle and two fixed-width tappable labels, with confirm
 * placed above dismiss.
 */
@Composable
fun StyleTwo(
    title: String,
    subTitle: String,
    confirmTitle: String,
    dismissTitle: String,
    onConfirmClick:()-> Unit,
    onDismissClick:()->Unit
){
    // clip comes before background, so both the fill and any child are cut to 10dp corners;
    // wrapContentHeight lets the column grow to fit a long subtitle.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(10.dp))
            .background(C_F2F2F2),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Image(
            painter = painterResource(id = R.drawable.rating_s2),
            contentDescription = "",
            modifier = Modifier.padding(top = 15.dp)
        )

        Text(
            text = title,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            modifier = Modifier.padding(top = 15.dp),
            color = Color.Black,
            fontSize = 17.sp,
        )

        Text(
            text = subTitle,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            modifier = Modifier.padding(vertical = 7.dp),
            color = Color.DarkGray,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(15.dp))

        // clip and background precede width and padding, so the rounded C_0084FF fill covers the
        // full 200dp-wide box, text plus 30dp of vertical padding; the fixed width keeps both
        // action labels the same size regardless of text length.
        Text(
            text = confirmTitle,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(C_0084FF)
                .width(200.dp)
                .padding(vertical = 15.dp)
                .clickable(onClick = onConfirmClick),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = dismissTitle,
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .width(200.dp)
                .padding(vertical = 15.dp)
                .clickable(onClick = onDismissClick),
            color = C_808080,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}


/**
 * Shows a looping animation, a title, a subtitle, a confirm button drawn by
 * BasicButtonRatingReview and a plain dismiss label below it.
 */
@Composable
fun StyleThree(
    title: String,
    subTitle: String,
    confirmTitle: String,
    dismissTitle: String,
    onConfirmClick:()-> Unit,
    onDismissClick:()->Unit
){
    // The composition loads asynchronously; result.value is null until it is ready,
    // LottieAnimation draws nothing for null, and the fixed 50dp size still reserves the space, so
    // the text below does not shift when the animation appears.
    val result = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.c_r_star))

    // padding sits after background, so the 20dp top and 33dp bottom insets are filled with
    // C_F2F2F2 inside the rounded clip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(C_F2F2F2)
            .padding(top = 20.dp, bottom = 33.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // IterateForever keeps replaying the animation for as long as this composable stays in the
        // composition.
        LottieAnimation(
            composition = result.value,
            modifier = Modifier.size(50.dp),
            iterations = LottieConstants.IterateForever
        )

        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 17.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The 28dp horizontal padding narrows the wrap width, so a long subtitle breaks into
        // centered lines instead of running to the panel edges.
        Text(
            text = subTitle,
            modifier = Modifier.padding(horizontal = 28.dp),
            color = Color.Black,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(17.dp))
        BasicButtonRatingReview(title = confirmTitle, onClick = onConfirmClick)
        Spacer(modifier = Modifier.height(15.dp))
        // The dismiss label uses noRippleClickable, while the other styles attach clickable
        // directly to their tap targets.
        Text(
            text = dismissTitle,
            modifier = Modifier.noRippleClickable(onClick = onDismissClick),
            color = C_808080,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )
    }
}


/**
 * Takes only a title; the two choices are a thumbs-down image that calls onDismissClick on the
 * left and a thumbs-up image that calls onConfirmClick on the right, each inside a flat 135dp
 * card.
 */
@Composable
fun StyleFour(
    title: String,
    onConfirmClick:()-> Unit,
    onDismissClick:()->Unit
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            fontFamily = FontFamily(Font(R.font.gotham_medium)),
            color = Color.Black,
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Arrangement.Center centers the 135 + 10 + 135 = 280dp group within the width left after
        // the 10dp side paddings; on a 320dp panel that leaves 300dp, so the group gets 10dp of
        // slack on each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.CenterHorizontally)
                .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Card(
                modifier = Modifier.width(135.dp),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = C_F2F2F2,
                elevation = 0.dp
            ) {
                // The clickable is attached to the Image rather than the Card, so only the image's
                // bounds respond to taps, not the whole card.
                Image(
                    painter = painterResource(id = R.drawable.thumbs_down),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .clickable(onClick = onDismissClick)
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Card(
                modifier = Modifier.width(135.dp),
                shape = RoundedCornerShape(10.dp),
                backgroundColor = C_F2F2F2,
                elevation = 0.dp
            ) {
                Image(
                    painter = painterResource(id = R.drawable.thumbs_up),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .clickable(onClick = onConfirmClick)
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}


/**
 * Places an icon beside the title in a centered row, then a row split into two equal halves: a
 * plain dismiss label on the left and a filled confirm label on the right.
 */
@Composable
fun StyleTwentySix(
    title: String,
    confirmTitle: String,
    dismissTitle: String,
    onConfirmClick:()-> Unit,
    onDismissClick:()->Unit
){

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.drawable.ic_custom_rating), contentDescription = "")
            Text(
                text = title,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                color = Color.Black,
                fontSize = 17.sp,
            )
        }


        // weight(1f) on both labels splits the width left after the 10dp side paddings equally
        // regardless of label length; for example, a 300dp panel gives each label 140dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = dismissTitle,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                color = Color.DarkGray,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 10.dp)
                    .clickable(onClick = onDismissClick),
                textAlign = TextAlign.Center
            )
            // clip and background precede padding, so the rounded C_FF5151 fill includes the 10dp
            // vertical padding; the dismiss label beside it has no background, so only its text
            // shows.
            Text(
                text = confirmTitle,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(C_FF5151)
                    .padding(vertical = 10.dp)
                    .clickable(onClick = onConfirmClick),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}
