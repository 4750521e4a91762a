/*
 * Stand-in for the logging library ee.fentalix.scrolls, which no package registry serves.
 * There is no log server here: a posted report is recorded through the same log.
 */
package ee.fentalix.scrolls.service;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class LogService {

    private LogService() {
    }

    /**
     * Records a log report with the given title, message and tags.
     */
    public static void postLog(Context context, String title, String message, String[] tags) {
        Log.i(title, (message == null ? "" : message) + " " + Arrays.toString(tags));
    }
}
