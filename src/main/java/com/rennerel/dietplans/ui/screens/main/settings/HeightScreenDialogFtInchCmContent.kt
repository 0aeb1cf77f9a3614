/*
 * Draws the height-entry row of a settings dialog. The row shows either a feet-and-inches pair of
 * fields or a single centimetre field. The branch is chosen by comparing `target` with the
 * localized "ft" string resource. The caller owns all three `MutableState<String>` values, and
 * each field writes its raw text straight into its own state with no parsing or filtering. The
 * numeric keyboard is only an input hint, so the caller has to validate whatever text it later
 * reads back.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

/**
 * Because this is an extension on `AnimatedContentScope`, it can only be called from inside an
 * `AnimatedContent` content lambda. There, `target` is normally the animated target state.
 */
@Composable
internal fun AnimatedContentScope.HeightScreenDialogFtInchCmContent(
    target: String,
    ftInputValue: MutableState<String>,
    inInputValue: MutableState<String>,
    cmInputValue: MutableState<String>
) {
    // The comparison is against the resolved localized text, not against a key. So `target` must
    // equal the current locale's "ft" string exactly. Any other value, including an empty string
    // or the "cm" text, goes to the centimetre branch.
    when (target) {
        // The `stringResource` lookups run again on every composition, so a locale change updates
        // both the match and the labels.
        stringResource(id = R.string.ft) -> {
            // The two 77dp fields and their labels are centred as one group and top-aligned. Each
            // `onValueChange` lambda is remembered against its state object, so it stays the same
            // instance until the caller passes a different `MutableState`. Whatever is typed, for
            // example "5a" or an emptied field, is stored as-is.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {

//                Ft
                TextField(
                    value = ftInputValue.value,
                    onValueChange = remember(ftInputValue) { { ftInputValue.value = it } },
                    modifier = Modifier
                        .width(77.dp)
                        .height(86.dp),
                    textStyle = TextStyle(
                        color = C_FF5151,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.roboto_light)),
                        textAlign = TextAlign.Center
                    ),
                    placeholder = { Text(text = "0") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = C_FF5151,
                        disabledTextColor = Color.LightGray,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )

                // The 40dp top padding pushes the 18sp unit label down toward the bottom of the
                // 86dp-tall, 40sp field. Without it, the label would sit at the field's top edge
                // because the row uses `Alignment.Top`.
                Text(
                    text = stringResource(id = R.string.ft),
                    modifier = Modifier.padding(top = 40.dp),
                    fontSize = 18.sp,
                )

//                Inch
                TextField(
                    value = inInputValue.value,
                    onValueChange = remember(inInputValue) { { inInputValue.value = it } },
                    modifier = Modifier
                        .width(77.dp)
                        .height(86.dp),
                    textStyle = TextStyle(
                        color = C_FF5151,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.roboto_light)),
                        textAlign = TextAlign.Center
                    ),
                    placeholder = { Text(text = "0") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = C_FF5151,
                        disabledTextColor = Color.LightGray,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )

                // The inch field writes only to `inInputValue`, and nothing here relates it to the
                // feet value. An input such as 5 ft 13 in is kept exactly as typed.
                Text(
                    text = stringResource(id = R.string.inch),
                    modifier = Modifier.padding(top = 40.dp),
                    fontSize = 18.sp,
                )
            }
        }
        else -> {
            // The centimetre branch uses one wider 130dp field with start-aligned text instead of
            // centred text. Switching branches does not clear the other states, so the feet and
            // inch text stays in its `MutableState` while centimetres are shown, and the reverse.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {

//                Cm
                TextField(
                    value = cmInputValue.value,
                    onValueChange = remember(cmInputValue) { { cmInputValue.value = it } },
                    modifier = Modifier
                        .width(130.dp)
                        .height(86.dp),
                    textStyle = TextStyle(
                        color = C_FF5151,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.roboto_light)),
                        textAlign = TextAlign.Start
                    ),
                    placeholder = { Text(text = "0") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = C_FF5151,
                        disabledTextColor = Color.LightGray,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )

                // This uses the same 40dp top offset as the feet and inch labels, so the "cm"
                // label lines up the same way beside its field.
                Text(
                    text = stringResource(id = R.string.cm),
                    modifier = Modifier.padding(top = 40.dp),
                    fontSize = 18.sp,
                )
            }
        }
    }
}
