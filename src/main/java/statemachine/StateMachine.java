package statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A state machine whose messages are handled one at a time on the given looper by the current
 * state. It runs from {@link #setInitialState}, which enters that state. A transition requested
 * while a message is handled (or a state entered) takes place once that step returns: the current
 * state exits, the new one enters, and the messages deferred meanwhile are queued again at the front
 * in their order.
 */
public class StateMachine {
    private final String name;
    private final Handler handler;
    /**
     * Copies of the deferred messages, in the order they were deferred.
     */
    private final List<Message> deferred = new ArrayList<>();
    private State currentState;
    private State destState;
    /**
     * True while a message is dispatched or transitions run; while set, transitionTo only records
     * the target.
     */
    private boolean busy;

    public StateMachine(String name, Looper looper) {
        this.name = name;
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    public final void addState(State state) {
        state.machine = this;
    }

    public final void setInitialState(State state) {
        // Enters the state with a null from-state; nothing exits.
        transitionTo(state);
    }

    public final State getCurrentState() {
        return currentState;
    }

    /** Moves to the state: at once when called outside a step on the looper, else after the step. */
    public final void transitionTo(State state) {
        destState = state;
        if (Looper.myLooper() != handler.getLooper()) {
            // Posted at the front of the queue, so it runs before messages already queued.
            handler.postAtFrontOfQueue(this::performTransitions);
        } else if (!busy) {
            performTransitions();
        }
    }

    /** Keeps the message until the next transition, then queues it again. */
    public final void deferMessage(Message msg) {
        // Message.obtain copies the message, since the looper recycles the original once dispatch
        // returns.
        deferred.add(Message.obtain(msg));
    }

    public final void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public final Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    public final Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    private void dispatch(Message msg) {
        busy = true;
        try {
            // Before setInitialState runs, messages are dropped without a log.
            if (currentState != null && !currentState.processMessage(msg)) {
                AppLog.INSTANCE.tag(name).d("unhandled message " + msg.what + " in " + currentState.getName());
            }
        } finally {
            // busy is cleared first, because performTransitions returns at once while it is set.
            busy = false;
        }
        performTransitions();
    }

    private void performTransitions() {
        // Keeps a transition requested from enter or exit from re-running this loop.
        if (busy) return;
        busy = true;
        try {
            boolean moved = false;
            // An enter may request another transition; it runs in this same pass.
            while (destState != null) {
                State to = destState;
                destState = null;
                Event event = new Event(currentState, to);
                if (currentState != null) currentState.exit(event);
                currentState = to;
                to.enter(event, null);
                moved = true;
            }
            if (moved) {
                // Sent back to front, each to the head of the queue, so [a, b] ends up as a, b
                // ahead of anything else.
                for (int i = deferred.size() - 1; i >= 0; i--) handler.sendMessageAtFrontOfQueue(deferred.get(i));
                deferred.clear();
            }
        } finally {
            busy = false;
        }
    }
}
