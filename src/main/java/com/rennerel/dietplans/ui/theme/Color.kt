/*
 * Theme colour constants built from 32-bit ARGB literals. Each name repeats its literal's RGB
 * digits, so changing a value means renaming the constant.
 */
package com.rennerel.dietplans.ui.theme

import androidx.compose.ui.graphics.Color

val C_FF5151 = Color(0xFFFF5151)
val C_F5F6FB = Color(0xFFF5F6FB)
val C_132529 = Color(0xFF132529)
val C_424242 = Color(0xFF424242)
val C_808080 = Color(0xFF808080)
val C_F2F2F2 = Color(0xFFF2F2F2)
val C_0084FF = Color(0xFF0084FF)
val C_0E0D1B = Color(0xFF0E0D1B)
val C_D6D5D6 = Color(0xFFD6D5D6)
val C_FC5E7B = Color(0xFFFC5E7B)
