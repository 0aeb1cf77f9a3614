/*
 * Passes reminder inserts, deletes and queries straight to the injected ReminderDao.
 */
package com.rennerel.dietplans.repository

import com.rennerel.dietplans.database.dao.ReminderDao
import com.rennerel.dietplans.database.model.Reminder
import javax.inject.Inject

class ReminderRepository @Inject constructor(private val reminderDao: ReminderDao) {

        /**
         * Writes are suspend functions, so callers must run them inside a coroutine.
         */
        suspend fun addReminder(reminder: Reminder) = reminderDao.addReminder(reminder)
        suspend fun deleteReminder(reminder: Reminder) = reminderDao.deleteReminder(reminder)
        suspend fun deleteAllReminder() = reminderDao.deleteAllReminder()
        /**
         * The reads are plain functions, and their return types come from the DAO.
         */
        fun getReminderActivities() = reminderDao.getReminderActivities()
        fun getReminderPresets() = reminderDao.getReminderPresets()
        fun getReminderCustoms() = reminderDao.getReminderCustoms()
}
