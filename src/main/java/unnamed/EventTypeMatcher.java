package unnamed;

/**
 * Tells whether an event type holds the bits of a flag.
 */
public final class EventTypeMatcher {
    private EventTypeMatcher() {
    }

    public static boolean match(int type, int flag) {
        // All of the flag's bits must be set: type 6 matches flag 2 but not 3; a flag of 0 matches
        // any type.
        return (type & flag) == flag;
    }
}
