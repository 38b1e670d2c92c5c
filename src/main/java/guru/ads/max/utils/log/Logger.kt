/*
 * Writes tagged log lines to a rotating file in app storage through one background thread. init
 * must run first: it uses the external app files dir when external storage is mounted and not
 * removable, else internal storage, creates guru/logs and attaches a FileHandler. Until init
 * assigns javaLogger, queued messages are dropped. The public level methods only enqueue, so
 * callers never block on file I/O.
 */
package guru.ads.max.utils.log

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.FileHandler
import java.util.logging.Level
import debug.DebugConfig
import guru.core.analytics.log.LogFormatter

object Logger {
  // Indexed by the level passed to enqueue
  private val levelNames = arrayListOf("V", "D", "I", "W", "E", "WTF")

  /**
   * Every message is logged at this single custom level; the caller's severity travels as the
   * letter label inside the text.
   */
  private object defaultLevel : Level("default", 2628, "guru.ads.max.adapter") {}

  /**
   * compareAndSet lets only the first init call, even among concurrent ones, do the setup.
   */
  private val initialized = AtomicBoolean(false)

  private var javaLogger: java.util.logging.Logger? = null

  /**
   * One worker thread writes messages in the order they were enqueued.
   */
  private val executor: ExecutorService = Executors.newSingleThreadExecutor()

  private fun writeLog(tag: String, level: Int, message: String) {
    if (javaLogger != null) {
      javaLogger?.log(defaultLevel, "[$tag] ${levelNames[level]} $message")
    }
  }

  fun debug(tag: String, message: String) {
    enqueue(tag, 1, message)
  }

  fun info(tag: String, message: String) {
    enqueue(tag, 2, message)
  }

  fun init(context: Context) {
    if (!initialized.compareAndSet(false, true)) return

    val storageDir: File?
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && !Environment.isExternalStorageRemovable()) {
      storageDir = context.getExternalFilesDir(null)
    } else {
      storageDir = context.filesDir
    }

    val logDirectory = File(storageDir, "guru/logs")
    logDirectory.mkdirs()

    DebugConfig.register("debug.guru.ads.max.adapter")

    val path = "${logDirectory.path}/max-adapter"

    // Rotates over 7 files of about 10 MiB each and appends to existing ones; if opening fails, no
    // file handler is attached.
    val fileHandler = runCatching {
      FileHandler(
        path,
        10 * 1024 * 1024,
        7,
        true
      )
    }.getOrNull()

    val logger = java.util.logging.Logger.getLogger("max-adapter")
    if (fileHandler != null) {
      fileHandler.formatter = LogFormatter()
      // Records reach the parent handlers as well as the file.
      logger.useParentHandlers = true
      logger.addHandler(fileHandler)
    }
    javaLogger = logger
  }

  private fun enqueue(tag: String, level: Int, message: String) {
    executor.execute { writeLog(tag, level, message) }
  }

  fun warn(tag: String, message: String) {
    enqueue(tag, 3, message)
  }

  fun error(tag: String, message: String) {
    enqueue(tag, 4, message)
  }
}
