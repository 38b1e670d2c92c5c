package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import logging.AppLog

object Migrations {

    /**
     * Makes no schema change; only logs that the step ran.
     */
    val migration1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Invoked by Room when migrating from version 1 to version 2
            AppLog.log("migrate 1 to 2")
        }
    }

    val migrations: Array<Migration> = arrayOf<Migration>()

}
