package com.rennerel.dietplans.util

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

object EventsHelper {
    /**
     * Logs the event without parameters; thrown exceptions are printed and swallowed.
     */
    fun analytics(context: Context, string: String) {
        try {
            FirebaseAnalytics.getInstance(context)
                .logEvent(string, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
