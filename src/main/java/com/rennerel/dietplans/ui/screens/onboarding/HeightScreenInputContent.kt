/*
 * Draws the onboarding height entry row, choosing by the unit string given to invoke between a
 * pair of feet and inch fields and a single centimetre field. The owner passes in three text
 * states and three focus requesters. Each field reads its text only from its state and hands every
 * edit to a handler object built from that state, so the text shown is whatever the handler leaves
 * in the state. The feet handler also gets the inches focus requester, which links the two
 * imperial fields. A requester is bound only while its field's branch is composed, so focus can be
 * requested only on the fields of the unit now shown.
 */
package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rennerel.dietplans.R
import com.rennerel.dietplans.ui.theme.C_FF5151

// Height input row for the selected unit: feet and inches, or centimetres.
internal class HeightScreenInputContent(private val ftFocusRequester:FocusRequester,private val ftInputValue:MutableState<String>,private val inFocusRequester:FocusRequester,private val inInputValue:MutableState<String>,private val cmFocusRequester:FocusRequester,private val cmInputValue:MutableState<String>) {
    /**
     * Each call emits a single Row. When target changes, the whole branch is swapped, and the
     * other unit's fields leave the composition along with their focus bindings.
     */
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        target: String
    ) {
        // This is an exact string match. "ft" shows feet and inches; any other string, "cm" or
        // anything else, falls through to the centimetre row.
        if (target == "ft") {
            // The row is centred horizontally and aligned to the top. The two 86 dp fields sit
            // side by side, and the unit labels, padded 40 dp from the top, sit lower beside the
            // large digits.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The field's text comes only from ftInputValue, so a keystroke shows up only if
                // the handler writes it into that state. Transparent background and indicator
                // colours remove the filled box and underline, leaving 40 sp digits centred in a
                // 77 dp slot.
                TextField(
                    value = ftInputValue.value,
                    onValueChange = remember(ftInputValue, inFocusRequester) {
                        // Keying remember on both constructor fields keeps one handler instance
                        // across recompositions. A new handler is built only if a different state
                        // or requester arrives. The inches requester is passed so the handler can
                        // reach the next field's focus.
                        HeightFtInputChange(inFocusRequester, ftInputValue)
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true,
                    textStyle = TextStyle(
                        color = C_FF5151,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(
                            Font(R.font.roboto_light)
                        ),
                        textAlign = TextAlign.Center,
                    ),
                    placeholder = {
                        Text(
                            text = "0",
                            fontSize = 40.sp,
                            color = C_FF5151,
                            style = TextStyle(
                                fontSize = 40.sp,
                                color = C_FF5151,
                                textAlign = TextAlign.Center,
                                fontFamily = FontFamily(Font(R.font.roboto_light))
                            ),
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Normal
                        )

                    },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = C_FF5151,
                        disabledTextColor = Color.LightGray,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    modifier = Modifier
                        .width(77.dp)
                        .height(86.dp)
                        .focusRequester(ftFocusRequester),
                )
                // The 40 dp top padding lowers the feet label so it lines up with the lower part
                // of the 40 sp digits rather than their top.
                Text(
                    text = stringResource(R.string.ft),
                    modifier = Modifier.padding(top = 40.dp), fontSize = 18.sp
                )
                // The inches field matches the feet field in size, style and number keyboard. It
                // is bound to inFocusRequester, the same requester given to the feet handler.
                TextField(
                    value = inInputValue.value,
                    onValueChange = remember(inInputValue) {
                        // Keyed on the inches state alone, because this handler receives no focus
                        // requester; its writes to inInputValue are what the field displays.
                        HeightInInputChange(inInputValue)
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true,
                    textStyle = TextStyle(
                        color = C_FF5151,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(
                            Font(R.font.roboto_light)
                        ),
                        textAlign = TextAlign.Center,
                    ),
                    placeholder = {
                        Text(
                            text = "0",
                            fontSize = 40.sp,
                            color = C_FF5151,
                            style = TextStyle(
                                fontSize = 40.sp,
                                color = C_FF5151,
                                textAlign = TextAlign.Center,
                                fontFamily = FontFamily(Font(R.font.roboto_light))
                            ),
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Normal
                        )

                    },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = C_FF5151,
                        disabledTextColor = Color.LightGray,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    modifier = Modifier
                        .width(77.dp)
                        .height(86.dp)
                        .focusRequester(inFocusRequester),
                )
                // The inch label uses the same 40 dp offset as the feet label, with a bold weight
                // and the gotham_book font.
                Text(
                    text = stringResource(R.string.inch),
                    modifier = Modifier.padding(top = 40.dp), fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.gotham_book)
                    )
                )

            }
        } else {
            // This row is used for every target other than "ft", and it uses the same centred,
            // top-aligned layout as the imperial row.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The wider 130 dp slot and start alignment leave room for a value shaped like the
                // "00.00" placeholder. The Decimal keyboard type, unlike the Number type of the
                // feet and inch fields, asks for a keyboard with a decimal separator.
                TextField(
                    value = cmInputValue.value,
                    onValueChange = remember(cmInputValue) {
                        // Same remember pattern as the inches handler, keyed on cmInputValue
                        // alone. Whatever this handler stores becomes the field's text on the next
                        // recomposition.
                        HeightCmInputChange(cmInputValue)
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Decimal
                    ),
                    singleLine = true,
                    textStyle = TextStyle(
                        color = C_FF5151,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(
                            Font(R.font.roboto_light)
                        ),
                        textAlign = TextAlign.Start,
                    ),
                    placeholder = {
                        Text(
                            text = "00.00",
                            fontSize = 40.sp,
                            color = C_FF5151,
                            style = TextStyle(
                                textAlign = TextAlign.Start,
                                fontSize = 40.sp,
                                color = C_FF5151,
                                fontFamily = FontFamily(Font(R.font.roboto_light))
                            ),
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )

                    },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = C_FF5151,
                        disabledTextColor = Color.LightGray,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    modifier = Modifier
                        .width(130.dp)
                        .height(86.dp)
                        .focusRequester(cmFocusRequester),
                )
                // The centimetre label shares the inch label's styling and 40 dp top offset, so
                // both units look the same next to their digits.
                Text(
                    text = stringResource(R.string.cm),
                    modifier = Modifier.padding(top = 40.dp), fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.gotham_book)
                    )
                )

            }
        }

    }

}
