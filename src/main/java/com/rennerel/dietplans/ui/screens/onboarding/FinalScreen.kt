/*
 * Renders the last onboarding step: the app icon and title, a tinted card holding a medical
 * disclaimer, a link to a bundled health and medical page, and an acknowledgement button. Data
 * flows one way from taps to side effects. The button asks the Hilt-provided DataStoreViewModel to
 * save onboarding completion and then navigates to the loading route. The link opens the WebView
 * route with a localized title and a local asset URL. The first composition and each tap are
 * reported through EventsHelper.analytics.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import androidx.compose.runtime.LaunchedEffect

@Composable
fun FinalScreen(navController: NavHostController) {

    // The context is captured during composition because the click lambdas below run outside it,
    // where stringResource cannot be called, so they use context.getString and pass the context to
    // analytics.
    val context = LocalContext.current
    // hiltViewModel resolves the view model from the current ViewModelStoreOwner, which under
    // Navigation Compose is this screen's back stack entry.
    val model: DataStoreViewModel = hiltViewModel()
    // The Unit key never changes, so the view event is sent when the screen enters composition and
    // not on every recomposition.
    LaunchedEffect(Unit) {
        EventsHelper.analytics(context, "OB_Final_view")
    }

    // systemBarsPadding insets everything inside this Box so no content is drawn under the status
    // or navigation bars.
    Box(
        Modifier
            .fillMaxSize()
            .background(C_F5F6FB)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {


        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {

            Image(
                painter = painterResource(id = R.drawable.icon_app_72x72),
                contentDescription = "App Icon",
                modifier = Modifier
                    .padding(top = 30.dp)
                    .clip(RoundedCornerShape(10.dp))
            )
            Text(
                text = stringResource(R.string.diet_plan_weight_loss),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                textAlign = TextAlign.Center
            )

            // The vertical 40 dp padding is applied before clip and background, so it acts as an
            // outer margin, and the 10% alpha red tint fills only the rounded card.
            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 40.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(C_FF5151.copy(0.1f)),
                contentAlignment = Alignment.TopStart
            ) {

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // This heading reads medical_disclaimer, while the body text below reads the
                    // separate medical_disclamier resource.
                    Text(
                        text = stringResource(R.string.medical_disclaimer),
                        modifier = Modifier.padding(25.dp),
                        color = C_FF5151,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )

                    Text(
                        text = stringResource(R.string.medical_disclamier),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.gotham_light)),
                        textAlign = TextAlign.Center
                    )
                }


            }

            // Inside the Column, weight(1f) takes all leftover height and pushes the link and the
            // button to the bottom. When the content above is already taller than the screen, the
            // spacer shrinks to zero.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(R.string.health_and_medical_recommendation),
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .clickable(interactionSource = remember {
                        // Passing a remembered interaction source with a null indication removes
                        // the ripple while keeping the same source across recompositions.
                        MutableInteractionSource()
                    }, indication = null) {
                        navController.navigate(
                            OnBoardingNav.WebView.passTitleUrl(
                                context.getString(R.string.health_and_medical),
                                "file:///android_asset/links/health_and_medical.html"
                            )
                        )
                        EventsHelper.analytics(context, "OB_Final_MR_tap")
                    },
                color = Color.Gray,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                style = TextStyle(textDecoration = TextDecoration.Underline),
            )

            Box(
                modifier = Modifier
                    .clickable(indication = null, interactionSource = remember {
                        MutableInteractionSource()
                    }) {
                        // The completed-onboarding flag is saved through the view model before
                        // navigating away from this screen.
                        model.saveOnBoardingState(true)
                        // launchSingleTop stops a second Loading entry from stacking when Loading
                        // is already on top, for example after a quick double tap. This screen
                        // stays on the back stack because nothing is popped.
                        navController.navigate(OnBoardingNav.Loading.route) { launchSingleTop = true }
                        EventsHelper.analytics(context, "OB_Final_continue")
                    },
                contentAlignment = Alignment.BottomCenter
            )
            {
                // The padding before clip and background forms an outer margin, and the padding
                // after them is the inner padding of the red pill. Because of fillMaxWidth, the
                // tappable Box spans the full width.
                Text(
                    text = stringResource(R.string.i_understand),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 12.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(color = C_FF5151)
                        .padding(horizontal = 24.dp, vertical = 18.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),

                    textAlign = TextAlign.Center
                )
            }


        }


    }

}
