/*
 * Single shared logger that writes debug lines; tagWithPrefix turns a tag such as Foo into WM-Foo.
 */
package util;

import android.util.Log;

public final class Logger {

    private static final Logger INSTANCE = new Logger();

    public static String tagWithPrefix(String tag) {
        return "WM-" + tag;
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
