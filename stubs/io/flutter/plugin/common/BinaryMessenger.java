// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is not to be
// had here). It keeps the registry of channel names and their handlers, so a host can deliver a call
// from "Dart" with send(), and hands what the native side sends back (invokeMethod calls and events)
// to the host's Receiver. Values pass as objects; no codec.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    /** The "Dart" side: what the native side sends on a channel. */
    public interface Receiver {
        void onInvokeMethod(String channel, String method, Object arguments);

        void onEvent(String channel, Object event);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Receiver receiver;

    public BinaryMessenger(Receiver receiver) {
        this.receiver = receiver;
    }

    /** Registers the handler of a channel; null removes it. */
    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Delivers a call from "Dart" to the handler of the channel; false when none is registered (Dart
     * would see a MissingPluginException). An event channel takes "listen" and "cancel", as Dart's
     * EventChannel sends them. A handler that throws answers an "error" reply, as the engine does.
     */
    public boolean send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        try {
            // This runs on the caller's thread, unlike Flutter, which delivers incoming calls on
            // the platform thread.
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            reply.error("error", e.toString(), null);
        }
        return true;
    }

    void invokeMethod(String channel, String method, Object arguments) {
        receiver.onInvokeMethod(channel, method, arguments);
    }

    void event(String channel, Object event) {
        receiver.onEvent(channel, event);
    }
}
