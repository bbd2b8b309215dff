package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class RegexPattern {
    public abstract RegexMatcher matcher(CharSequence t);

    public abstract String pattern();

    public abstract int flags();

    @Override
    public abstract String toString();

    public static RegexPattern compile(String pattern) {
        return PatternCompiler.compile(pattern);
    }

    public static boolean isPcreLike() {
        return PatternCompiler.isPcreLike();
    }
}
