package unnamed;

import java.util.regex.Matcher;

/**
 * The matcher of a {@link RegexPattern} over a char sequence.
 */
public final class RegexMatcher {
    /**
     * A Matcher keeps state between calls, so one RegexMatcher belongs to one thread.
     */
    final Matcher matcher;

    RegexMatcher(Matcher matcher) {
        this.matcher = matcher;
    }
}
