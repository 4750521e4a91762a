/*
 * Stand-in for the logging library ee.fentalix.scrolls, which no package registry serves.
 * Only the members the app calls; every message goes to android.util.Log under the class's name.
 */
package ee.fentalix.scrolls;

import android.util.Log;

public class ErrorLogger {

    private final String tag;

    private ErrorLogger(String tag) {
        this.tag = tag;
    }

    /**
     * @return a logger that tags its messages with the simple name of the given class
     */
    public static ErrorLogger forClass(Class<?> clazz) {
        return new ErrorLogger(clazz.getSimpleName());
    }

    /** Logs a debug message. */
    public void debug(String message) {
        Log.d(tag, message);
    }

    /** Logs a warning. */
    public void warn(String message) {
        Log.w(tag, message);
    }

    /** Logs an error. */
    public void error(String message) {
        Log.e(tag, message);
    }
}
