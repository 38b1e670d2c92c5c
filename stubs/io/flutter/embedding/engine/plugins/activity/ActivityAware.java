// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.activity.ActivityAware (the
// engine is not to be had here): the callbacks the plug-ins override.
package io.flutter.embedding.engine.plugins.activity;

/** A plug-in that the engine also attaches to the activity that shows Flutter. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
