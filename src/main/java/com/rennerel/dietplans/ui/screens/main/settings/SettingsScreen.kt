/*
 * Builds the settings screen as a single column: a title, then a lazy list of rows for user
 * settings, legal links with the app version, contact, rating and a reset action. SettingsScreen
 * owns the shared pieces, namely the three Hilt view models, a prebuilt mail intent and a boolean
 * state that controls the reset confirmation dialog. It passes these down to the row composables.
 * The rows are built from two card composables. The rating row first asks Play's review API for a
 * ReviewInfo and opens the store page instead while none has arrived.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_132529
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.ReminderViewModel
import com.rennerel.dietplans.viewmodel.WeightLogViewModel

@Composable
fun SettingsScreen(
    navController: NavHostController,
    openBottomSheet: (String) -> Unit
) {
    val context = LocalContext.current
    // Each hiltViewModel() call is scoped to the current navigation entry, so recompositions get
    // the same instances back.
    val dataStoreViewModel: DataStoreViewModel = hiltViewModel()
    val weightLogViewModel: WeightLogViewModel = hiltViewModel()
    val reminderViewModel: ReminderViewModel = hiltViewModel()
    val deviceModel = Build.MODEL
    val versionRelease = Build.VERSION.RELEASE

    // The intent is rebuilt on every recomposition. It is only fired when the contact row is
    // tapped.
    val gmailIntent = Intent(Intent.ACTION_SENDTO)
    gmailIntent.data = Uri.parse("mailto:feedback@app.example")
    // Fixing the package means the intent resolves only to the Gmail app, not to a chooser of mail
    // clients.
    gmailIntent.setPackage("com.google.android.gm")
    gmailIntent.putExtra(Intent.EXTRA_SUBJECT,stringResource(R.string.diet_plan))
    // The body appends diagnostics after the localized notice, for example "\n\napp_version :
    // 1.8\nos_version : 14\nmodel : Pixel 7" when RELEASE is "14" and MODEL is "Pixel 7".
    gmailIntent.putExtra(Intent.EXTRA_TEXT,stringResource(R.string.please_do_not_remove_this_portion_because_this_will_help_to_identify_technical_issues)
        +"\n\napp_version : "+"1.8"
        +"\nos_version : "+versionRelease
        +"\nmodel : "+deviceModel)



    // Reads the current value of the flow and recomposes this screen whenever the stored gender
    // changes.
    val userGender = dataStoreViewModel.userGender.collectAsState().value

    // This flag is shared with ResetItem, which sets it to true. The dialog below exists only
    // while it is true, and a dismiss request sets it back to false.
    val resetAlertDialog = remember{ mutableStateOf(false) }

    if (resetAlertDialog.value){
        // Turning off the platform default width lets the content span the window, minus the 15dp
        // padding.
        Dialog(onDismissRequest = {
                  resetAlertDialog.value = false
        }, properties = DialogProperties(usePlatformDefaultWidth = false)){
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(C_F5F6FB), horizontalAlignment = Alignment.CenterHorizontally) {

                Text(text = stringResource(R.string.are_you_sure_you_want_to_reset_you_will_lose_all_saved_data), modifier = Modifier.padding(vertical = 20.dp), fontSize = 20.sp, fontFamily = FontFamily(
                    Font(R.font.gotham_light)), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    // Both buttons use indication = null, so taps show no ripple. The trailing ()
                    // invokes the function returned by DismissResetAlertDialog rather than passing
                    // it.
                    Text(text = stringResource(R.string.cancel), modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,

                            onClick = { DismissResetAlertDialog(resetAlertDialog)() }), fontSize = 20.sp, fontFamily = FontFamily(
                        Font(R.font.gotham_light)), textAlign = TextAlign.Center)

                    // ResetAllData receives all three view models and the context and returns a
                    // function, which is invoked immediately on tap.
                    Text(text = stringResource(R.string.okay), modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                ResetAllData(dataStoreViewModel, reminderViewModel, weightLogViewModel, context)()
                            }), fontSize = 20.sp, fontFamily = FontFamily(
                        Font(R.font.gotham_light)), textAlign = TextAlign.Center)
                }
            }
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(C_F5F6FB), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(id = R.string.settings), modifier = Modifier.padding(top = 20.dp), fontSize = 20.sp, fontFamily = FontFamily(
            Font(R.font.gotham_bold)), fontWeight = FontWeight.Normal)

        // The items are emitted in this fixed order, so reordering these calls reorders the rows
        // on screen.
        LazyColumn{
            item { SettingsItemContent(
                userGender = userGender,
                model = dataStoreViewModel,
                navController,
                context
            ) }
            // The version string passed here is the same literal used in the mail body, so the two
            // must be changed together.
            item {  AppInfoItem(openBottomSheet,"1.8",context) }
            item { ContactItem(context, gmailIntent) }
            item { RateItem(context) }
            item { ResetItem(context, resetAlertDialog) }
        }

    }


}

/**
 * Draws a white rounded row with a label on the left and its value on the right in the accent
 * colour. Because clickable comes after the inner 14dp padding, only the area inside that padding
 * reacts to taps.
 */
@Composable
fun UserDetailCard(detailText:String,detailValue:String,onClick:()-> Unit){
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 10.dp, vertical = 5.dp)
        .clip(RoundedCornerShape(15.dp))
        .background(Color.White)
        .padding(14.dp)
        .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = detailText, color = C_132529, fontSize = 15.sp, fontFamily = FontFamily(
            Font(R.font.gotham_bold)), fontWeight = FontWeight.Normal )

        Text(text = detailValue, color = C_FF5151, fontSize = 14.sp, fontFamily = FontFamily(
            Font(R.font.gotham_bold)), fontWeight = FontWeight.Normal )

    }
}


/**
 * Draws a white rounded row with a label and an arrow image. As in UserDetailCard, the clickable
 * area excludes both paddings.
 */
@Composable
fun LinkCard(detailText:String,onClick: () -> Unit){
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 10.dp, vertical = 5.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(Color.White)
        .padding(14.dp)
        .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(text = detailText, color = C_132529, fontSize = 15.sp, fontFamily = FontFamily(
            Font(R.font.gotham_bold)), fontWeight = FontWeight.Normal)
        Image(painter = painterResource(id = R.drawable.arrow), contentDescription = "Link Arrow" )
    }
}

/**
 * Starts one asynchronous review-flow request per ReviewManager and returns null until it
 * completes successfully. After that it returns the ReviewInfo. A failed request leaves the value
 * null permanently for this composition.
 */
@Composable
fun rememberReviewTask(reviewManager: ReviewManager): ReviewInfo? {
    val request = remember { mutableStateOf<ReviewInfo?>(null) }
    // Keying on reviewManager means requestReviewFlow is called once and not on every
    // recomposition.
    val task: Task<ReviewInfo> = remember(reviewManager) { reviewManager.requestReviewFlow() }
    val listener =
        remember(request) {
            // Writing into the remembered state triggers recomposition of the caller, which then
            // sees the non-null ReviewInfo.
            OnCompleteListener<ReviewInfo> {
                if (it.isSuccessful) {

                    request.value = it.result
                }
            }
        }
    // Remembering the registration keeps the listener from being added again on each
    // recomposition.
    remember(task) { task.addOnCompleteListener(listener) }
    return request.value
}

/**
 * Groups the privacy, terms and premium-terms links with a non-interactive version row. Each
 * link's action comes from a factory that receives openBottomSheet.
 */
@Composable
fun AppInfoItem(openBottomSheet: (String) -> Unit, version: String, context: Context) {
    Column(modifier = Modifier.padding(vertical = 9.dp)) {
        LinkCard(stringResource(R.string.privacy_policy), PrivacyPolicyAction(openBottomSheet, context))
        LinkCard(stringResource(R.string.terms_of_use), TermsOfUseAction(openBottomSheet, context))
        LinkCard(stringResource(R.string.premium_terms), OpenPtSheetAction(openBottomSheet))
        UserDetailCard(stringResource(R.string.version), version, NoOpAction)
    }
}

@Composable
fun ContactItem(context: Context, gmailIntent: Intent) {
    // Fires the prebuilt mail intent from SettingsScreen using the composition's context.
    LinkCard(stringResource(R.string.contact_us)) { context.startActivity(gmailIntent) }
}

@Composable
fun RateItem(context: Context) {
    // Remembered so the same manager, and hence the same review request in rememberReviewTask,
    // survives recomposition.
    val manager = remember { ReviewManagerFactory.create(context) }
    val info = rememberReviewTask(manager)
    LinkCard(stringResource(R.string.rate_us)) {
        // The in-app review flow needs an Activity, so the context must be one when info is
        // non-null. Until the review request succeeds, the tap falls back to opening the store
        // listing with ACTION_VIEW.
        if (info != null) manager.launchReviewFlow(context as Activity, info)
        else context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rennerel.dietplans&hl=en&gl=US")))
    }
}

@Composable
fun ResetItem(context: Context, resetAlertDialog: MutableState<Boolean>) {
    // Setting the shared flag makes SettingsScreen compose the reset confirmation dialog on the
    // next recomposition.
    LinkCard(stringResource(R.string.reset)) { resetAlertDialog.value = true }
}
