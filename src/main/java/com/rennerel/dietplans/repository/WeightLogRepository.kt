/*
 * Passes weight log writes and reads straight to the injected WeightLogDao. Writes suspend, while
 * reads are plain calls.
 */
package com.rennerel.dietplans.repository

import com.rennerel.dietplans.database.dao.WeightLogDao
import com.rennerel.dietplans.database.model.WeightLog
import javax.inject.Inject

class WeightLogRepository @Inject constructor(private val weightLogDao: WeightLogDao) {

        suspend fun addWeightLog(weightLog: WeightLog) = weightLogDao.addWeightLog(weightLog)

        suspend fun deleteWeightLog(weightLog: WeightLog) = weightLogDao.deleteWeightLog(weightLog)

        suspend fun deleteAllWeightLog() = weightLogDao.deleteAllWeightLog()

        /**
         * There are two read variants. The order of rows in each one is set by its DAO query, not
         * here.
         */
        fun getWeightLogs() = weightLogDao.getWeightLogs()
        fun getWeightLogsDesc() = weightLogDao.getWeightLogsDesc()
}
