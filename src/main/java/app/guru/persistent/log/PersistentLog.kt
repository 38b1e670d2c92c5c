/*
 * Exposes named, size-rotated file logs to Flutter over a method channel. Each incoming call is
 * posted to the main looper, so the name-to-logger map is only read and changed there. Record
 * writes are queued on one background thread, so they leave the main thread and keep their order.
 * A log must be created with create_log before log calls write anything, and clear_log closes that
 * log's file handlers, deletes its files and unregisters its name.
 */
package app.guru.persistent.log

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger

class PersistentLog(private val context: Context, messenger: BinaryMessenger) {


    /**
     * Matches the escaped name followed by any numeric suffixes and an optional ".lck", so for
     * "app" it accepts "app", "app.0", "app.1.lck" and "app.0.1", but not "app.txt".
     */
    private fun matchesLogName(logName: String, file: File, name: String): Boolean {
        return Regex(Regex.escape(logName) + "(\\.\\d+)*(\\.lck)?").matches(name)
    }

    private val channel = MethodChannel(messenger, "app.guru.persistent.LOG")
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * A single worker runs writes one at a time, in the order they were queued.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        channel.setMethodCallHandler { call, result -> handleCall(this, call, result) }
    }

    /**
     * Resolved on first use only: it uses the external app files directory when storage is mounted
     * and not removable, and the internal files directory otherwise. It then creates the
     * "guru/logs" folder under it if it is missing.
     */
    private val resolvedLogsDirectory: File by lazy {
        val dir = if (android.os.Environment.MEDIA_MOUNTED == android.os.Environment.getExternalStorageState() &&
            !android.os.Environment.isExternalStorageRemovable()
        ) {
            context.getExternalFilesDir(null)
        } else {
            context.filesDir
        }
        File(dir, "guru/logs").also { it.mkdirs() }
    }

    /**
     * Maps each log name to its logger; entries are added by create_log and removed by clear_log.
     */
    private val loggers = HashMap<String, Logger>()

    companion object {
        private val defaultLevel = object : Level("default", 2627, "app.guru.log") {}
        private fun handleCall(persistentLog: PersistentLog, call: MethodCall, result: Result) {
            persistentLog.onMethodCall(call, result)
        }
        private fun runLog(persistentLog: PersistentLog, call: MethodCall, result: Result) {
            persistentLog.logMessage(call, result)
        }

        private fun notImplemented(result: Result, call: MethodCall) {
            result.error("not impl!!!", call.method + " not impl!", "")
        }

        private fun runCreateLogger(persistentLog: PersistentLog, call: MethodCall, result: Result) {
            persistentLog.createLogger(call, result)
        }

        private fun runClearLog(persistentLog: PersistentLog, call: MethodCall, result: Result) {
            persistentLog.clearLog(call, result)
        }

        private fun writeLog(name: String, msg: String, logger: Logger) {
            Log.d("PLC", "[log]: $name $msg")
            logger.log(defaultLevel, msg)
        }
    }

    /**
     * Every method, including unknown ones, is answered from a task posted to the main looper
     * rather than inline.
     */
    private fun onMethodCall(call: MethodCall, result: Result) {
        Log.d("PLC", "dispatch: " + call.method)
        when (call.method) {
            "create_log" -> handler.post { runCreateLogger(this, call, result) }
            "log" -> handler.post { runLog(this, call, result) }
            "clear_log" -> handler.post { runClearLog(this, call, result) }
            else -> handler.post { notImplemented(result, call) }
        }
    }

    private fun logMessage(call: MethodCall, result: Result) {

        val logName: String? = call.argument<String>("log_name")
        val msg: String? = call.argument<String>("msg")
        if (logName == null || msg == null) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
        } else {
            val logger = getLogger(logName)
            // Only the file write is queued; success is reported at once, even when no logger
            // exists under that name and nothing is written.
            logger?.let{ executor.execute {writeLog(logName, msg, it) } }
            Log.d("PLC", "log COMPLETE: $logName $msg")
            result.success(true)
        }
    }

    private fun createLogger(call: MethodCall, result: Result) {
        val logName: String? = call.argument<String>("log_name")
        val fileSize: Int? = call.argument<Int>("file_size")
        val fileCount: Int? = call.argument<Int>("file_count")
        val echo: Boolean = call.argument<Boolean>("echo") ?: false
        Log.d("PLC", "createLogger: $logName $fileSize $fileCount ")
        if (logName == null || fileSize == null || fileCount == null) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
        } else {
            // FileHandler treats this as a pattern; with no %g in it and a file_count above 1, it
            // appends the generation number that matchesLogName accepts.
            val fileName = "${getLogsDirectory().path}/$logName"
            if (getLogger(logName) == null) {
                val formatterNo: Int? = call.argument<Int>("formatter")
                // A formatter value of 1 selects NewlineFormatter; a missing value or any other
                // number selects PlainFormatter.
                val formatter = if((formatterNo ?: 0) == 1) NewlineFormatter() else PlainFormatter()
                val myLog = Logger.getLogger(logName)
                val fileHandler: FileHandler? =
                    kotlin.runCatching { FileHandler(fileName, fileSize, fileCount, true) }.getOrNull()

                fileHandler?.let {
                    it.formatter = formatter
                    myLog.useParentHandlers = echo
                    myLog.addHandler(it)
                }

                // The logger is registered even when no file handler could be made, so later
                // writes for this name reach no file.
                loggers[logName] = myLog
                result.success(true)
            } else {
                result.error("ALREADY_EXISTS", "Logger already exists", null)
            }
        }
    }

    private fun getLogger(name: String): Logger? = loggers[name]

    private fun clearLog(call: MethodCall, result: Result) {
        val logName: String? = call.argument<String>("log_name")
        if (logName == null) {
            result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
        } else {
            // Closes the log's file handlers, then deletes its files: the log name with its rotated
            // generations and lock files.
            loggers[logName]?.let { logger -> logger.handlers.forEach { logger.removeHandler(it); it.close() } }
            // The handlers are closed first, so their lock files are released before these
            // deletions run.
            File(getLogsDirectory().path).listFiles { file, name ->
                matchesLogName(logName, file, name)
            }?.forEach { it.delete() }
            loggers.remove(logName)
            result.success(true)
        }
    }

    fun getLogsDirectory(): File {
        return resolvedLogsDirectory
    }

    /**
     * After this, the channel no longer delivers calls to this instance.
     */
    fun dispose() {
        channel.setMethodCallHandler(null)
    }
}
