/*
 * Returns true for every sheet value except Expanded, so Hidden and HalfExpanded both pass.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.material.ModalBottomSheetValue

object PremiumSheetNotExpanded : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue) = it != ModalBottomSheetValue.Expanded
}
