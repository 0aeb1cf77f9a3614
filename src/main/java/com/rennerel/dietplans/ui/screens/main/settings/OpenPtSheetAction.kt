/*
 * Click handler that asks the injected sheet opener to show the "PT" sheet.
 */
package com.rennerel.dietplans.ui.screens.main.settings

class OpenPtSheetAction(
    private val openBottomSheet: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        openBottomSheet("PT")
    }
}
