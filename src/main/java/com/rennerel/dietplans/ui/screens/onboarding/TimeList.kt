/*
 * Same fields as Levels: icon, title, and enter and exit animation timing and offset.
 */
package com.rennerel.dietplans.ui.screens.onboarding

data class TimeList(
    val icon: Int,
    val title: String,
    val enterDelay: Int,
    val enterDuration: Int,
    val offset: Int,
    val exitDelay: Int,
    val exitDuration: Int
)
