/*
 * Pairs an icon id with a gender label.
 */
package com.rennerel.dietplans.ui.screens.onboarding

data class Gender(
    val icon: Int,
    val gender: String
)
