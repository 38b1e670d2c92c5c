package converters

import androidx.room.TypeConverter
import java.util.Date

/** The analytics database's type converters: dates are stored as epoch milliseconds. */
class DatabaseConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
