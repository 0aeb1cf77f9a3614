package com.rennerel.dietplans.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.util.PurchaseHelper

// Small state accessors used by the premium screen, and the PremiumTitleHeader composable that draws a title.
private fun readPurchaseHelper(state: MutableState<PurchaseHelper>): PurchaseHelper {
    // A read made during composition subscribes the calling composable, so it recomposes whenever
    // this state is replaced.
    return state.value
}

private fun readTitle(state: MutableState<String>): String {
    return state.value
}

private fun readFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}


/**
 * Assigning the value marks the state changed, so every composable that read it through readFlag
 * recomposes.
 */
private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readSecondaryText(state: MutableState<String>): String {
    return state.value
}

@Composable
fun PremiumTitleHeader(title: String) {
    val fontFamily = FontFamily(
        Font(R.font.gotham_bold)
    )

    // With no width modifier the Text wraps its content, so centering only shows between lines of
    // a wrapped title.
    Text(
        text = title,
        modifier = Modifier
            .padding(top = 30.dp, bottom = 20.dp),
        color = Color.Black,
        fontSize = 22.sp,
        textAlign = TextAlign.Center,
        fontFamily = fontFamily,
    )
}
