/*
 * Wraps java.util.regex so callers work with RegexPattern and RegexMatcher: compile builds a
 * JdkPattern, whose matcher wraps the JDK matcher and whose pattern, flags and toString pass
 * through to the compiled Pattern.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Compiles {@link RegexPattern}s with java.util.regex.
 */
final class PatternCompiler {
    private PatternCompiler() {
    }

    /**
     * An invalid pattern throws PatternSyntaxException from Pattern.compile.
     */
    static RegexPattern compile(String pattern) {
        return new JdkPattern(Pattern.compile(pattern));
    }

    /**
     * Answers true on every call, whatever pattern was compiled.
     */
    static boolean isPcreLike() {
        return true;
    }

    private static final class JdkPattern extends RegexPattern {
        private final Pattern pattern;

        JdkPattern(Pattern pattern) {
            this.pattern = pattern;
        }

        @Override
        public RegexMatcher matcher(CharSequence t) {
            return new RegexMatcher(pattern.matcher(t));
        }

        @Override
        public String pattern() {
            return pattern.pattern();
        }

        @Override
        public int flags() {
            return pattern.flags();
        }

        @Override
        public String toString() {
            return pattern.toString();
        }
    }
}
