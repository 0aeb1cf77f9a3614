/*
 * Two font families, each built from a single bundled font resource, shared across screens.
 */
package com.rennerel.dietplans.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.rennerel.dietplans.R

val montserrat = FontFamily(Font(R.font.montserrat))
val poppins = FontFamily(Font(R.font.poppins))
