package runtime;

import android.util.Log;

public class DiagnosticLog {

    private final String tag;
    public final Logger debug;

    public DiagnosticLog(String tag) {
        this.tag = tag;
        this.debug = new Logger(Log.DEBUG);
    }

    public String getLogTag() {
        return tag;
    }

    /**
     * Writes at one level under the log's tag.
     */
    public class Logger {
        private final int priority;

        Logger(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, tag, message);
        }

        public void logValue(Object value, String message) {
            Log.println(priority, tag, message + ": " + value);
        }
    }
}
