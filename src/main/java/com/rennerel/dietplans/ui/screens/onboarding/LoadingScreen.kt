/*
 * Shows an onboarding loading screen that fills a circular progress ring over five seconds while
 * cycling three status titles in a vertical pager, then writes a preference and restarts into
 * MainActivity. One LaunchedEffect starts three sibling coroutines. The first advances the pager
 * every 1666 ms, the second animates the shared Animatable percentage from 0 to 1, and the third
 * waits 5001 ms before saving the preference and launching the activity. The percentage drives the
 * arc drawn behind the illustration, and each page's pager offset drives its title's scale and
 * alpha.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.rennerel.dietplans.MainActivity
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.FormatConverter
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun LoadingScreen() {
    val viewModel = hiltViewModel<DataStoreViewModel>()
    val context = LocalContext.current

    // Holds three titles to match the pager's count of 3 below; titleList[page] relies on those
    // two numbers agreeing.
    val titleList = listOf(
        stringResource(R.string.analyzing_your_profile),
        stringResource(R.string.estimating_your_metabolic_age),
        stringResource(R.string.adapting_plan_according_to_your_schedule)
    )

    // Starts on the first title and is shared by the cycling coroutine, which scrolls it, and the
    // VerticalPager, which renders it.
    var pagerState = rememberPagerState(0)
    val percentage = remember { Animatable(0f) }

    // The key is the remembered Animatable, which stays the same across recompositions, so the
    // effect starts once per entry into composition; leaving the composition cancels all three
    // children, including the endless loop.
    LaunchedEffect(percentage) {
        // Cycle through the titles until the screen is left
        launch {
            delay(1666)
            while (true) {
                // Wraps around at the end: with pageCount 3, page 2 gives (2 + 1) % 3 = 0, so the
                // pager scrolls back to the first title.
                val nextPageIndex = (pagerState.currentPage + 1) % pagerState.pageCount
                pagerState.animateScrollToPage(nextPageIndex)
                delay(1666)
            }
        }

        launch {
            // With linear easing and no delay the value rises evenly, so at 2500 ms it is 0.5,
            // which the arc turns into a 180 degree sweep.
            percentage.animateTo(1f, animationSpec = tween(5000, 0, easing = LinearEasing))
        }

        // Once the progress animation is done, open the main screen as a fresh task
        launch {
            // Waits one millisecond past the 5000 ms progress animation, so the ring is full
            // before navigation.
            delay(5001)
            // Stores false under the "onBoardRating" key before the main screen opens.
            viewModel.setPrefBoolean("onBoardRating", false)
            Intent(context.applicationContext, MainActivity::class.java).also {
                context.run {
                    // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity
                    // becomes its root and back cannot return to the onboarding screens.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(it)
                }
            }

        }
    }

    // Back navigation is disabled while loading
    BackHandler(
        enabled = true,
        onBack = {

        }
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(C_F5F6FB)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_app_72x72),
            contentDescription = "App Icon",
            modifier = Modifier
                .padding(top = 40.dp)
                .size(70.dp)
                .clip(RoundedCornerShape(10.dp))
        )
        Text(
            text = stringResource(id = R.string.diet_plan_weight_loss),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            color = Color.Black,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 15.dp)
        )
        Box(
            modifier = Modifier
                .padding(top = 100.dp, bottom = 18.dp)
                .drawBehind {
                    // The arc starts at 0 degrees, the right-hand side, and sweeps clockwise by
                    // percentage times 360; 0.25 gives a quarter ring. It is sized to the Box
                    // bounds, and the image's 10 dp padding keeps the picture inside the stroke.
                    // The value is read in the draw phase, so progress changes redraw the ring
                    // without recomposing the column.
                    drawArc(
                        color = C_FF5151,
                        startAngle = 0f,
                        sweepAngle = with(FormatConverter) { (percentage.value * 360f).shouldNotBeNaN() },
                        useCenter = false,
                        style = Stroke(
                            width = with(FormatConverter) { (5f).shouldNotBeNaN() },
                            cap = StrokeCap.Round
                        )
                    )
                },
            Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.busy_life_style_min),
                contentDescription = "",
                modifier = Modifier.padding(10.dp)
            )
        }
        Text(
            text = stringResource(id = R.string.get_ready_for_your),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_light)),
            color = Color.Black,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.weight_loss_journey),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            color = Color.Black,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.processing_your_plan),
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            color = Color.Black,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 47.dp)
        )
        // Takes up the leftover height so the pager sits at the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        Box(contentAlignment = Alignment.Center) {
            // A 200 dp height minus 70 dp of padding above and below leaves a 60 dp band for the
            // centered title, with neighbouring titles partly visible in the padding.
            VerticalPager(
                count = 3,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                state = pagerState,
                contentPadding = PaddingValues(vertical = 70.dp)
            ) { page ->

                Text(
                    text = titleList[page],
                    fontSize = 16.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            // Shrink and fade titles as they move away from the center
                            val pageOffset = calculateCurrentOffsetForPage(page).absoluteValue
                            // Scale follows the distance from center: offset 0 gives 1.0, offset
                            // 0.5 gives 0.925, and offset 1 or more is clamped to 0.85.
                            lerp(
                                0.85f,
                                1f,
                                with(FormatConverter) { (1f - pageOffset.coerceIn(0f, 1f)).shouldNotBeNaN() }
                            ).also { scale ->
                                scaleX = with(FormatConverter) { (scale).shouldNotBeNaN() }
                                scaleY = with(FormatConverter) { (scale).shouldNotBeNaN() }

                            }

                            // Alpha runs from 0.5 for pages one or more positions away up to 0.7
                            // for the centered page, so even the current title is drawn partly
                            // transparent.
                            alpha = lerp(
                                0.5f,
                                .7f,
                                with(FormatConverter) { (1f - pageOffset.coerceIn(0f, 1f)).shouldNotBeNaN() }
                            )


                        },
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    textAlign = TextAlign.Center
                )


            }

        }

    }
}
