/*
 * A tagged Android logger whose debug member writes Log.d entries.
 */
package runtime;

import android.util.Log;

public class DiagnosticLog {

    private final String tag;
    /**
     * Created before the constructor assigns tag; Logger reads tag only when it logs, so it sees
     * the assigned value.
     */
    public final Logger debug = new Logger();

    public DiagnosticLog(String tag) {
        this.tag = tag;
    }

    public String getLogTag() {
        return tag;
    }

    // Writes at debug level under the log's tag.
    public class Logger {

        public void log(String message) {
            Log.d(tag, message);
        }

        public void logValue(Object value, String message) {
            // E.g. logValue(5, "count") writes count: 5.
            Log.d(tag, message + ": " + value);
        }
    }
}
