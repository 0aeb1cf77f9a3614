/*
 * Streams weight_log rows sorted by logDate in either direction and adds or deletes entries
 * through suspending calls.
 */
package com.rennerel.dietplans.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.rennerel.dietplans.database.model.WeightLog
import kotlinx.coroutines.flow.Flow

@Dao
interface WeightLogDao {

    @Query("SELECT * FROM weight_log ORDER BY logDate  ASC")
    fun getWeightLogs(): Flow<List<WeightLog>>

    @Query("SELECT * FROM weight_log ORDER BY logDate  DESC")
    fun getWeightLogsDesc(): Flow<List<WeightLog>>

    /**
     * A log whose key already exists is skipped without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addWeightLog(weightLog: WeightLog)

    @Delete
    suspend fun deleteWeightLog(weightLog: WeightLog)

    @Query("DELETE FROM weight_log")
    suspend fun deleteAllWeightLog()
}
