package unnamed;

/**
 * Filters of tracked events.
 */
public final class EventFilters {
    private EventFilters() {
    }

    public interface EventFilter {
        /**
         * Returns true to keep the event.
         */
        boolean accept(TrackEvent event);
    }
}
