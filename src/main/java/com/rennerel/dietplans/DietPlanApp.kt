/*
 * Sets up process-wide state when the app starts: it publishes the application context,
 * initialises the purchase, attribution and ads SDKs, and registers the notification channels that
 * reminders post on. The steps run in a fixed order inside onCreate, with the context stored
 * before the Hilt base class runs its own onCreate.
 */
package com.rennerel.dietplans

import android.app.Application
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.ads.MobileAds
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import dagger.hilt.android.HiltAndroidApp

// Long form: no Hilt Gradle plugin rewrites the superclass.
@HiltAndroidApp(Application::class)
class DietPlanApp : Hilt_DietPlanApp() {

    override fun onCreate() {
        // util/Constants reads appContext while it initialises.
        appContext = applicationContext
        // The generated Hilt base does its component setup and injection here, so everything after
        // this line can rely on it.
        super.onCreate()
        // Qonversion.sharedInstance throws until this has run (splash, PurchaseHelper).
        Qonversion.initialize(QonversionConfig.Builder(this, QONVERSION_PROJECT_KEY).build())
        Singular.init(this, SingularConfig(SINGULAR_API_KEY, SINGULAR_SECRET))
        MobileAds.initialize(this)
        // The channels that ReminderServiceHelper's alarms post on.
        val notificationManager = NotificationManagerCompat.from(this)
        // Creating a channel whose id already exists does not change its importance, so these
        // calls can run on every launch.
        notificationManager.createNotificationChannel(NotificationChannelCompat.Builder("meal_notification_channel_id", NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.meal_reminder)).build())
        notificationManager.createNotificationChannel(NotificationChannelCompat.Builder("reminder_notification_channel_id", NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.reminders)).build())
    }

    companion object {
        /**
         * Reading it before onCreate has assigned it throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        const val QONVERSION_PROJECT_KEY = "QONVERSION_PROJECT_KEY_PLACEHOLDER"
        const val SINGULAR_API_KEY = "SINGULAR_API_KEY_PLACEHOLDER"
        const val SINGULAR_SECRET = "SINGULAR_SECRET_PLACEHOLDER"
    }
}
