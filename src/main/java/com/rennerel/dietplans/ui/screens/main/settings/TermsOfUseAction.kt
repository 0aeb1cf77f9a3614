/*
 * Click handler that opens the "TOU" bottom sheet through the supplied callback, then logs a
 * Settings_TOU_tap analytics event.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import android.content.Context
import com.rennerel.dietplans.util.EventsHelper

class TermsOfUseAction(
    private val openBottomSheet: (String) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        openBottomSheet("TOU")
        EventsHelper.analytics(context, "Settings_TOU_tap")
    }
}
