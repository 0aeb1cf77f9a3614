/*
 * Callback that opens the system settings screen where the user can let this app schedule exact
 * alarms.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.content.Context
import android.content.Intent
import android.provider.Settings

class RequestExactAlarmPermission(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent().apply {
            action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
        }
        context.startActivity(intent)
    }
}
