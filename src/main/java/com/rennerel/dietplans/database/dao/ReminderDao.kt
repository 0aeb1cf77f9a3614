/*
 * Serves reminder_table to the UI, either as all rows via LiveData or as Flows filtered by
 * reminderStatus, always sorted by timeInterval from largest to smallest. Separate suspending
 * calls add, delete one, or clear every reminder.
 */
package com.rennerel.dietplans.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rennerel.dietplans.database.model.Reminder
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDao {

    @Query("SELECT * FROM reminder_table ORDER BY timeInterval  DESC ")
    fun getAllReminder(): LiveData<List<Reminder>>

    /**
     * Status 1 marks presets, 2 activities and 0 custom reminders.
     */
    @Query("SELECT * FROM reminder_table  WHERE reminderStatus = 1 ORDER BY timeInterval  DESC")
    fun getReminderPresets(): Flow<List<Reminder>>

    @Query("SELECT * FROM reminder_table  WHERE reminderStatus = 0 ORDER BY timeInterval  DESC")
    fun getReminderCustoms(): Flow<List<Reminder>>


    /**
     * A reminder whose primary key already exists is silently dropped, not updated.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addReminder(reminder: Reminder)


    /**
     * Room matches the row to delete by primary key only.
     */
    @Delete
    suspend fun deleteReminder(reminder: Reminder)

    @Query("DELETE FROM reminder_table")
    suspend fun deleteAllReminder()

    @Query("SELECT * FROM reminder_table  WHERE reminderStatus = 2 ORDER BY timeInterval  DESC")
    fun getReminderActivities(): Flow<List<Reminder>>
}
