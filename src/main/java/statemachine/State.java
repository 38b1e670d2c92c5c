package statemachine;

import android.os.Message;

/**
 * One state of a {@link StateMachine}. The machine hands each message to the current state's
 * {@link #processMessage}, which by default passes it to {@link #handleMessage}; a state overrides
 * either one and returns true when it handled the message.
 */
public abstract class State {
    /**
     * Set by StateMachine.addState; processMessage needs it to defer a message.
     */
    StateMachine machine;
    private Message handling;

    /** Called when the machine enters this state; extra is null for a plain transition. */
    public void enter(Event event, Object extra) {
    }

    /** Called when the machine leaves this state. */
    public void exit(Event event) {
    }

    /**
     * Handles a message sent to the machine while this state is current. A state that hands the
     * message it is handling back to processMessage does not recurse: the message is deferred and
     * handled again once the machine has moved to another state.
     */
    public boolean processMessage(Message msg) {
        // Re-entry with the message already being handled defers it instead of recursing, and
        // reports it as handled.
        if (msg != null && msg == handling) {
            machine.deferMessage(msg);
            return true;
        }
        // The outer message is saved so a different message can be handled inside this one; it is
        // restored on return, even after an exception.
        Message outer = handling;
        handling = msg;
        try {
            return handleMessage(msg);
        } finally {
            handling = outer;
        }
    }

    /** Returns true when the message was handled; by default nothing is. */
    public boolean handleMessage(Message msg) {
        return false;
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
