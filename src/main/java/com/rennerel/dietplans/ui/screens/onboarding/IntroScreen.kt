/*
 * Shows the onboarding intro: a looping full-screen background video, with the app icon and
 * headline sliding down from the top and a "get started" button plus terms and privacy links
 * sliding up from the bottom. One MutableTransitionState drives every animation: it starts false
 * with target true, so content animates in on first composition. Tapping the button sets the
 * target to false, the exit animations run, and once both current and target states are false the
 * screen navigates to the gender route. BackgroundVideo keeps one ExoPlayer for as long as it is
 * composed, shows it through a StyledPlayerView and releases it on dispose. Analytics events are
 * logged on view and on each tap.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.rennerel.dietplans.R
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper

/**
 * Intro page of onboarding. Its exit is driven by the shared transition state rather than by
 * navigating straight from the button, so the exit animations finish before the route changes.
 */
@Composable
fun IntroScreen(navController: NavHostController) {
    val context: Context = LocalContext.current

    // Starting at false with a target of true makes AnimatedVisibility play its enter animation on
    // the first frame instead of showing the content already visible.
    val visible = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    // Once the exit animation has finished, move on to the gender screen
    if (!visible.targetState && !visible.currentState) {
        // Setting the target back to true makes the condition false on the next recomposition, so
        // navigate is not called again for the same exit; if this screen is shown again, the
        // content plays its enter animation.
        visible.targetState = true
        navController.navigate(OnBoardingNav.Gender.route)
        // Skips building the rest of the UI for this composition, since the screen is being left.
        return
    }
    val videoUri = Uri.parse("android.resource://" + context.packageName + "/" + context.resources.getIdentifier("diet_plan_onboard", "raw" , context.packageName))
    // Keyed on Unit, so the view event is logged once each time this screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        EventsHelper.analytics(context, "OB_view")
    }

    // The outer fade waits 700 ms, longer than the child exits (the video fades at 500 ms and the
    // slides start at once), so the whole block disappears only after its parts have moved out.
    // When that exit ends, currentState becomes false and the navigation branch above runs.
    AnimatedVisibility(
        visibleState = visible,
        modifier = Modifier,
        enter = fadeIn(),
        exit = fadeOut(
            animationSpec = tween(delayMillis = 700)
        )
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
            // The video fades in with the rest of the content, and on exit it starts fading after
            // 500 ms, before the outer 700 ms fade.
            BackgroundVideo(videoUri, modifier = Modifier.fillMaxSize().animateEnterExit(enter = fadeIn(), exit = fadeOut(
                animationSpec = tween(delayMillis = 500)
            )
            ))

            Column(modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .padding(horizontal = 20.dp)
                .systemBarsPadding()) {
                // The header starts 1000 px above its place and slides down after a 600 ms delay.
                // On exit it slides back up with no delay.
                Column(modifier = Modifier.animateEnterExit(
                    enter = slideInVertically(animationSpec = tween(delayMillis = 600)) { -1000 },
                    exit = slideOutVertically { -1000 }
                )) {
                    Image(painter = painterResource(id = R.drawable.icon_app_72x72), contentDescription = "App Icons", modifier = Modifier
                        .padding(top = 30.dp, bottom = 10.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .size(50.dp))
                    Text(
                        text = stringResource(id = R.string.diet_plan_weight_loss_),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )
                    Text(
                        text = stringResource(id = R.string.get_ready_to_start_your_weight_loss_journey),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_light)),
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
                // Weighted spacer takes all the free height, pinning the header to the top and the
                // button block to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                // Mirrors the header: it enters from 1000 px below after 600 ms and exits
                // downward.
                Column(modifier = Modifier.animateEnterExit(enter = slideInVertically(
                    animationSpec = tween(
                        delayMillis = 600
                    )
                ) { 1000 }, exit = slideOutVertically { 1000 }
                )) {
                    // Remembered so the same source survives recomposition. Passing it with a null
                    // indication gives the tap no ripple.
                    val interactionSource = remember { MutableInteractionSource() }

                    Box(modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                        // Only starts the exit animation. Navigation happens in the branch near
                        // the top once the exit has finished.
                        visible.targetState = false
                        EventsHelper.analytics(context, "OB_continue")
                    }, contentAlignment = Alignment.BottomCenter){
                        // The bottom padding sits outside the clip and background, so the 15 dp
                        // gap stays transparent, while the inner padding sits inside the red pill
                        // and sets its size around the text and arrow.
                        Row(modifier = Modifier.fillMaxWidth().padding(bottom = 15.dp).clip(shape = RoundedCornerShape(20.dp)).background(C_FF5151).padding(horizontal = 24.dp, vertical = 19.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Text(text = stringResource(id = R.string.get_started), color = Color.White, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)), textAlign =  TextAlign.Center)
                            Icon(imageVector = Icons.Default.ArrowForward, contentDescription = "Start Icon", tint = Color.White)
                        }
                    }
                    Text(text = stringResource(id = R.string.by_continuing_you_are_accepting_our), modifier = Modifier.fillMaxWidth().padding(top = 8.dp), color = Color.White, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.gotham_book)), textAlign = TextAlign.Center)
                    Row(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        val interactionSource1 = remember { MutableInteractionSource() }

                        Text(text = stringResource(id = R.string.terms_of_use), modifier = Modifier.clickable(interactionSource = interactionSource1, indication = null) {
                            // Opens the in-app web view with a title and a local HTML page bundled
                            // in the app assets, without starting the exit animation.
                            navController.navigate(OnBoardingNav.WebView.passTitleUrl("Terms of use" , "file:///android_asset/links/terms_of_use.html"))
                            EventsHelper.analytics(context, "OB_TOU_tap")
                        }, color = Color.White, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)), textAlign = TextAlign.Center, style = TextStyle(textDecoration = TextDecoration.Underline))
                        Text(text = stringResource(id = R.string.and_sign), modifier = Modifier.padding(horizontal = 3.dp), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
                        val interactionSource2 = remember { MutableInteractionSource() }

                        Text(text = stringResource(id = R.string.privacy_policy), modifier = Modifier.clickable(interactionSource = interactionSource2, indication = null) {
                            // Same as the terms link but for the bundled privacy policy page, with
                            // its own analytics event.
                            navController.navigate(OnBoardingNav.WebView.passTitleUrl("Privacy Policy" , "file:///android_asset/links/privacy_policy.html"))
                            EventsHelper.analytics(context, "OB_PP_tap")
                        }, color = Color.White, fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)), textAlign = TextAlign.Center, style = TextStyle(textDecoration = TextDecoration.Underline))

                    }
                }
            }
        }
    }
}

/**
 * Plays a video as a background layer, bridging the View-based ExoPlayer UI into Compose.
 */
@Composable
fun BackgroundVideo(videoUri: Uri, modifier: Modifier) {
    val context = LocalContext.current
    // remember keeps one player across recompositions. It has no key, so a later change of
    // videoUri does not rebuild the player.
    val exoPlayer = remember {
        buildExoPlayer(context, videoUri)
    }

    // The factory runs once to create the view, and it binds the already remembered player instead
    // of creating a new one.
    AndroidView(
        factory = { ctx ->
            buildPlayerView(ctx, exoPlayer)
        },
        modifier = modifier
    )

    // Releasing the player when this composable leaves composition frees its decoder and playback
    // resources.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }
}

/**
 * Creates a player that loops the single media item forever and starts playing by itself once
 * prepare has buffered enough.
 */
private fun buildExoPlayer(context: Context, videoUri: Uri): ExoPlayer {
    return ExoPlayer.Builder(context).build().apply {
        setMediaItem(MediaItem.fromUri(videoUri))
        repeatMode = Player.REPEAT_MODE_ALL
        playWhenReady = true
        prepare()
    }
}

/**
 * Wraps the player in a view with no playback controls that fills its parent. RESIZE_MODE_ZOOM
 * keeps the aspect ratio and crops the video so it covers the whole area without bars.
 */
private fun buildPlayerView(
    context: Context,
    exoPlayer: ExoPlayer
): StyledPlayerView {
    return StyledPlayerView(context).apply {
        player = exoPlayer
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        useController = false
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }
}
