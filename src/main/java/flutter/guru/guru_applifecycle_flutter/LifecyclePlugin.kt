package flutter.guru.guru_applifecycle_flutter

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class LifecyclePlugin : FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel
  private var notifier: AppStateNotifier? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The notifier lives from attach to detach and shares the engine's messenger with the channel.
    notifier = AppStateNotifier(flutterPluginBinding.binaryMessenger)
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "guru_applifecycle_flutter")
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Stop observing before dropping the reference. Clearing it makes a repeated detach a no-op.
    notifier?.let {
      it.stopObserving()
      notifier = null
    }
    // After detach, calls on this channel no longer reach this plugin.
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      // Every method except getPlatformVersion is reported as not implemented.
      result.notImplemented()
    }
  }
}
