/*
 * Click handler that opens the "PP" bottom sheet through the supplied callback, then logs a
 * Settings_PP_tap analytics event with the given context.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import android.content.Context
import com.rennerel.dietplans.util.EventsHelper

class PrivacyPolicyAction(
    private val openBottomSheet: (String) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        openBottomSheet("PP")
        EventsHelper.analytics(context, "Settings_PP_tap")
    }
}
