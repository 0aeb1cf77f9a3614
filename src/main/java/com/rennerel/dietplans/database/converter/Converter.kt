/*
 * Turns a LocalDate into epoch seconds at local midnight in the device's default zone and back.
 */
package com.rennerel.dietplans.database.converter

import androidx.room.TypeConverter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class Converter {
    @TypeConverter
    fun fromLocalDateToLong(localDate :LocalDate): Long {
        // A round trip gives the same date only while the default zone stays unchanged between
        // write and read.
        return localDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    @TypeConverter
    fun fromLongToLocalDate(epochSecond: Long): LocalDate {
        return Instant.ofEpochSecond(epochSecond).atZone(ZoneId.systemDefault()).toLocalDate()
    }
}
