package guru.core.analytics.log

import android.content.Context
import android.os.Environment
import android.util.Log
import guru.core.analytics.utils.ZipUtils
import logging.AppLog
import java.io.File
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger

/**
 * A persistent log tree that will store logs in the local storage.
 *
 * @param context A context
 * @param useParentHandlers A value that specifies whether these loggers should send their output to their parent Logger's handlers.
 */
class PersistentTree(
    context: Context,
    private val useParentHandlers: Boolean = false
) : AppLog.LogTree() {
    /**
     * Uses app-specific external storage only when it is mounted and non-removable, otherwise
     * internal files storage; the result is computed once and reused.
     */
    private val resolvedLogsDirectory by lazy {
        val directory =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && !Environment.isExternalStorageRemovable()) {
                context.getExternalFilesDir(null)
            } else {
                context.filesDir
            }
        File(directory, "guru_analytics/logs").also { file ->
            file.mkdirs()
        }
    }

    /**
     * With count 7 and no %g in the pattern, FileHandler appends the generation number, giving
     * main.log.0 to main.log.6, up to 70 MB in total. Append mode keeps logs across restarts.
     */
    private val mainLogger by lazy {
        Logger.getLogger("main").apply {
            // If the handler cannot be created, the logger keeps no file handler and
            // useParentHandlers stays unchanged.
            runCatching {
                FileHandler(
                    "${resolvedLogsDirectory.path}/main.log",
                    1024 * 1024 * 10, // 10 MB
                    7,
                    true
                )
            }.getOrNull()
                ?.also { handler ->
                    handler.formatter = DateLogFormatter()
                    useParentHandlers = this@PersistentTree.useParentHandlers
                    addHandler(handler)
                }
        }
    }

    /**
     * Five 10 MB generations, so event.dat.0 to event.dat.4 hold at most 50 MB.
     */
    private val eventLogger by lazy {
        Logger.getLogger("event").apply {
            runCatching {
                FileHandler(
                    "${resolvedLogsDirectory.path}/event.dat",
                    1024 * 1024 * 10, // 10 MB
                    5,
                    true
                )
            }.getOrNull()
                ?.also { handler ->
                    handler.formatter = LogFormatter()
                    useParentHandlers = this@PersistentTree.useParentHandlers
                    addHandler(handler)
                }
        }
    }

    /**
     * The [Level] for event logs
     */
    val eventLevel = object : Level("EVENT", 10000, "guru.analytics.event") {}

    override fun log2(priority: Int, tag: String?, message: String, t: Throwable?) {
        // This must run before the level mapping, because 10000 is at least Log.ERROR and would
        // otherwise be written to main.log as SEVERE.
        if (priority == eventLevel.intValue()) {
            eventLogger.log(eventLevel, message)
            return
        }
        // Only WARN maps to WARNING. VERBOSE, DEBUG and INFO all become INFO.
        val level = when {
            priority == Log.WARN -> Level.WARNING
            priority >= Log.ERROR -> Level.SEVERE
            else -> Level.INFO
        }
        val prefix = tag?.let { "[$tag] " } ?: ""
        mainLogger.log(level, (prefix + message.trim()))
    }

    /** The logs directory (guru_analytics/logs). */
    fun getStorageDir(): File = resolvedLogsDirectory

    /**
     * Compress all files in the logs directory and return the ZIP file
     * @return Compressed ZIP file, or null if compression failed or the storage is not mounted
     */
    fun zipLogs(): File? {
        // Returns null whenever external storage is not mounted, whichever directory was resolved.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            AppLog.log("SD card not mounted.")
            return null
        }
        // The archive sits beside the logs folder (guru_analytics/logs.zip), not inside it, so it
        // is never zipped into itself.
        val destFile = File("${resolvedLogsDirectory.path}.zip").apply {
            deleteOnExit()
        }
        return destFile.takeIf {
            ZipUtils.zip(resolvedLogsDirectory.absolutePath, destFile.absolutePath) == true
        }
    }
}
