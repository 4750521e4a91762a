/*
 * Stand-in for the logging library ee.fentalix.scrolls, which no package registry serves:
 * the title and tag of the report the app posts on a failed login.
 */
package ee.fentalix.scrolls;

public final class LogPoster {

    /** Title of a posted log report. */
    public static final String TITLE = "Log report";

    /** Tag attached to a posted log report. */
    public static final String TAG = "scrolls";

    private LogPoster() {
    }
}
