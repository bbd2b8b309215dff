package unnamed;

/** The same hidden-string call as {@link StringDecoder}, under another name. */
public final class lsd {
    private lsd() {
    }

    public static String huren(String value) {
        // Forwards to StringDecoder.huren, so both give the same result.
        return StringDecoder.huren(value);
    }
}
