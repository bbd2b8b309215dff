package unnamed;

import android.util.Log;

/**
 * Writes a message to the log under a tag.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
