// Stand-in for the Flutter engine's io.flutter.plugin.common.EventChannel (the engine is not to be had
// here): a named stream on a BinaryMessenger. "Dart" starts it with a "listen" call and ends it with
// "cancel" on the channel's name; each EventSink.success reaches the messenger's receiver.
package io.flutter.plugin.common;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Null stops the stream's listen and cancel calls. */
    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setHandler(name, null);
            return;
        }
        EventSink sink = event -> messenger.event(name, event);
        messenger.setHandler(name, (call, result) -> {
            switch (call.method) {
                // Flutter cancels a stream that is still active before a new listen, but this stub
                // does not.
                case "listen":
                    handler.onListen(call.arguments, sink);
                    result.success(null);
                    break;
                case "cancel":
                    handler.onCancel(call.arguments);
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
