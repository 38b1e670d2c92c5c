package app.guru.persistent.log

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Starts the persistent log channel: PersistentLog lives from attach to detach on the engine's
 * context and messenger.
 */
class PersistentLogPlugin : FlutterPlugin {
  private var persistentLog: PersistentLog? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // Uses the application context, so the log never holds on to an activity.
    persistentLog = PersistentLog(flutterPluginBinding.applicationContext, flutterPluginBinding.binaryMessenger)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Does nothing when attach never ran; the reference is cleared after dispose.
    persistentLog?.dispose()
    persistentLog = null
  }
}
