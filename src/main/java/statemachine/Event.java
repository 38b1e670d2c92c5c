package statemachine;

/**
 * A transition between two states, handed to {@link State#exit} of the state left and
 * {@link State#enter} of the state entered.
 */
public final class Event {
    private final State from;
    private final State to;

    Event(State from, State to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public String toString() {
        // from is null only on the machine's first transition.
        return (from == null ? "start" : from.getName()) + " -> " + to.getName();
    }
}
