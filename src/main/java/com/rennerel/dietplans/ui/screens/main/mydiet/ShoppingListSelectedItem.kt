/*
 * Pairs shopping list text with a selection flag that Compose can observe.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import androidx.compose.runtime.MutableState

data class ShoppingListSelectedItem(
    val content: String,
    var isSelected: MutableState<Boolean>
)
