package com.rennerel.dietplans.util

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics

object EventsHelper {
    /**
     * Logs the event without parameters; thrown exceptions are printed and swallowed.
     */
    fun analytics(context: Context, eventName: String) {
        try {
            FirebaseAnalytics.getInstance(context)
                .logEvent(eventName, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the store for its in-app review flow and shows it over [activity]; a failed request
     * shows nothing.
     */
    fun ratingApp(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result)
            }
        }
    }
}
