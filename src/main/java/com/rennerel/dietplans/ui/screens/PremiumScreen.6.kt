package com.rennerel.dietplans.ui.screens

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.rennerel.dietplans.R
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

@Composable
fun RatingsView() {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        PremiumTitleHeader(stringResource(id = R.string.join_millions_of_happy_users))
        Image(
            painterResource(id = com.rennerel.dietplans.R.drawable.stars_s), contentDescription = "Ratings",
        )
    }
}

@Composable
fun UserReviewView(review: UserReview) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 22.dp, end = 22.dp, top = 20.dp, bottom = 20.dp)
        .clip(RoundedCornerShape(20.dp))
        .background(Color.White)) {
        Text(text = review.title,
            Modifier
                .align(Alignment.TopStart)
                .padding(start = 15.dp, top = 15.dp),
            fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)),
            )
        Image(
            painterResource(id = com.rennerel.dietplans.R.drawable.stars_s),
            contentDescription = "Ratings",
            Modifier
                .align(Alignment.TopEnd)
                .width(100.dp)
                .padding(top = 15.dp, end = 15.dp)
        )
        Text(text = review.subtitle, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.gotham_light)),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(start = 10.dp, end = 10.dp, top = 54.dp, bottom = 25.dp)
        )
    }
}

// This Method/Fun is used for checking purchase update
// If User has an purchase it unlock premium features else not
suspend fun verifyPurchaseUpdate(billingClient: BillingClient, dataStoreViewModel: DataStoreViewModel) {
    val response : PurchasesResult = billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.INAPP)
        .build())
    if (response.purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
        dataStoreViewModel.savePremiumMember(true)
        Log.d("PurchaseResult", "success")
    }else {
        verifyPurchaseUpdateSub(billingClient,dataStoreViewModel)
        Log.d("PurchaseResult", "fail")
    }
}

private suspend fun verifyPurchaseUpdateSub(billingClient: BillingClient, dataStoreViewModel: DataStoreViewModel) {
    val response = billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build())
    if (response.purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
        dataStoreViewModel.savePremiumMember(true)
        Log.d("PurchaseResult", "success")
    }else {
        dataStoreViewModel.savePremiumMember(false)
        Log.d("PurchaseResult", "fail")
    }
}
