/*
 * Room database of EventRecord rows, kept as one instance per process in the companion object.
 * init must run before getDatabase or getAppContext: it keeps a soft reference to the application
 * context and builds the database from it once. buildDatabase opens the file "guru_analytics" with
 * the listed migrations and a callback that logs creation and opening.
 */
package guru.core.analytics.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import app.eventdb.EventDao
import converters.DatabaseConverters
import entity.EventRecord
import logging.AppLog
import migrations.Migrations
import java.lang.ref.SoftReference

@Database(
    entities = [EventRecord::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(DatabaseConverters::class)
abstract class GuruAnalyticsDatabase : RoomDatabase() {

    abstract fun analyticsDao(): EventDao

    companion object GuruAnalyticsDatabaseCompanion {

        @Volatile
        private var instance: GuruAnalyticsDatabase? = null

        private lateinit var appContextRef: SoftReference<Context>

        /**
         * Throws NullPointerException if init has not yet built the instance.
         */
        fun getDatabase(): GuruAnalyticsDatabase = instance!!

        /**
         * Throws if init never ran, since the lateinit field is unset, and throws
         * NullPointerException if the soft reference has been cleared.
         */
        fun getAppContext(): Context = appContextRef.get()!!

        @Synchronized
        fun init(context: Context) {
            // Checked inside the synchronized method, so repeat calls do nothing and the context
            // from the first call is kept.
            if (instance == null) {
                appContextRef = SoftReference(context.applicationContext)
                instance = buildDatabase()
            }
        }

        /**
         * Builds a new database on every call without storing it in instance, and needs
         * appContextRef to be set already.
         */
        fun buildDatabase(): GuruAnalyticsDatabase {
            return Room.databaseBuilder(
                getAppContext(),
                GuruAnalyticsDatabase::class.java,
                "guru_analytics"
            )
                .addMigrations(*Migrations.migrations)
                .addCallback(LoggingCallback())
                .build()
        }

        private class LoggingCallback : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                AppLog.d("database onCreate")
                super.onCreate(db)
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                AppLog.d("database onOpen")
                super.onOpen(db)
            }
        }
    }
}
