package unnamed;

public final class AutoTrackEventFilter implements EventFilters.EventFilter {
    @Override
    public boolean accept(TrackEvent event) {
        return event.isValid()
                && event.getProperties() != null
                && EventTypeMatcher.match(event.getProperties().getAutoTrackEventType(), 8);
    }
}
