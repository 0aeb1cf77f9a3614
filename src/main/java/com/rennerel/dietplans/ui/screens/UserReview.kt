package com.rennerel.dietplans.ui.screens

/**
 * Two display texts; equality and copy come from the data class.
 */
data class UserReview(val title: String, val subtitle: String)
