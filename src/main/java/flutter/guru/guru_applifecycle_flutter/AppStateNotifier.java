/*
 * Relays app-wide foreground and background changes to Flutter over two channels. Dart calls
 * "start" or "stop" on the method channel to attach this object to the process lifecycle or detach
 * it, and listens on the event channel to receive the strings. onListen stores the sink and
 * onCancel clears it. While a sink is set, ON_START sends "foreground" and ON_STOP sends
 * "background"; events that arrive with no sink are dropped.
 */
package flutter.guru.guru_applifecycle_flutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * gets lifecycle events from android app
 */
final class AppStateNotifier implements LifecycleEventObserver, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    @NonNull
    public final MethodChannel methodChannel;
    @NonNull
    public final EventChannel eventChannel;
    @Nullable
    public EventChannel.EventSink eventSink = null;

    public AppStateNotifier(BinaryMessenger messenger) {
        // These channel names must match the names on the Dart side, or calls and events never
        // arrive.
        methodChannel = new MethodChannel(messenger, "guru_applifecycle_flutter/app_state_method");
        methodChannel.setMethodCallHandler(this);
        eventChannel = new EventChannel(messenger, "guru_applifecycle_flutter/app_state_event");
        eventChannel.setStreamHandler(this);
    }

    public void startObserving() {
        // When an observer is added, the lifecycle replays events up to its current state.
        // Starting while the app is visible therefore sends "foreground" at once if a sink is set.
        // Call this from the main thread.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void stopObserving() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.eventSink = events;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // "start" and "stop" answer with success once the observer is attached or detached; any
        // other method is reported as not implemented.
        switch (call.method) {
            case "stop":
                stopObserving();
                result.success(null);
                break;
            case "start":
                startObserving();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Reads the field once, so the null check and the send use the same sink even if
            // onCancel clears the field in between.
            EventChannel.EventSink localEventSink = eventSink;
            if (localEventSink != null) {
                localEventSink.success("foreground");
                return;
            }
        }
        if (event == Lifecycle.Event.ON_STOP) {
            EventChannel.EventSink localEventSink = eventSink;
            if (localEventSink != null) {
                localEventSink.success("background");
            }
        }
    }
}
