package unnamed;

/**
 * Stands for the code's hidden strings. It decodes nothing: each call hands back what it is given.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String value) {
        // Returns its argument unchanged, null included.
        return value;
    }

    public static String huren(String value) {
        return value;
    }
}
