/*
 * Schedules one-shot exact alarms that broadcast to ReminderReceiver. The receiver posts the
 * notification and, for repeating reminders, schedules the next alarm itself. The alarm id serves
 * as both the PendingIntent request code and the notification id, so scheduling the same id again
 * replaces the earlier alarm, and cancelAlarm(id) stops it.
 */
package com.rennerel.dietplans.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.rennerel.dietplans.R
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

class ReminderServiceHelper {

    // One exact alarm at date + time; unless isOneTime, the receiver sets it again every alarmInterval ms.
    fun setAlarm(
        context: Context,
        channelId: String,
        alarmTitle: String,
        isOneTime: Boolean,
        alarmId: Int,
        alarmDate: LocalDate,
        alarmTime: LocalTime,
        alarmInterval: Long = 0L
    ) {
        // The date and time are read in the device's current zone, so the same 08:00 maps to
        // different instants in different zones.
        val triggerAt = LocalDateTime.of(alarmDate, alarmTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // An interval of 0 marks the alarm as one-time, because the receiver reschedules only when
        // interval > 0.
        schedule(context, channelId, alarmTitle, alarmId, triggerAt, if (isOneTime) 0L else alarmInterval)
    }

    fun schedule(context: Context, channelId: String, title: String, id: Int, triggerAt: Long, interval: Long) {
        val intent = Intent(context, ReminderReceiver::class.java)
            .putExtra("channelId", channelId).putExtra("title", title).putExtra("id", id)
            .putExtra("triggerAt", triggerAt).putExtra("interval", interval)
        // FLAG_UPDATE_CURRENT swaps the extras of an existing PendingIntent with this id, so a new
        // title or time replaces the old one.
        val pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
    }

    fun cancelAlarm(context: Context, id: Int) {
        val intent = Intent(context, ReminderReceiver::class.java)
        // FLAG_NO_CREATE returns null when no alarm exists for the id, so cancelling an unknown id
        // does nothing. Extras do not count when PendingIntents are matched, so this bare intent
        // still matches.
        val pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
        pendingIntent.cancel()
    }
}

// Posts the alarm's title on its channel, and sets a repeating alarm's next time.
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Without a channel id the receiver posts nothing and schedules nothing, which ends a
        // repeating chain.
        val channelId = intent.getStringExtra("channelId") ?: return
        val title = intent.getStringExtra("title").orEmpty()
        val id = intent.getIntExtra("id", 0)
        val interval = intent.getLongExtra("interval", 0L)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_reminder)
            .setContentTitle(title)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
        if (interval > 0) {
            // The next time is the previous scheduled time plus interval, not the current time, so
            // late delivery does not shift later alarms. For example, 08:00 plus 86,400,000 ms
            // gives 08:00 the next day.
            ReminderServiceHelper().schedule(context, channelId, title, id, intent.getLongExtra("triggerAt", 0L) + interval, interval)
        }
    }
}
