/*
 * Appends user properties and events as timestamped Entry records to two lists, in call order.
 */
package runtime;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user properties and events that are recorded, in memory.
 */
public class EventRecorder {

    public final List<Entry> userProperties = new ArrayList<>();
    public final List<Entry> events = new ArrayList<>();

    public void setUserProperty(long timestamp, Object value, String origin, String name) {
        // Every call appends, so setting one name twice keeps both entries and neither overwrites
        // the other.
        userProperties.add(new Entry(timestamp, value, origin, name));
    }

    public void logEvent(long timestamp, Bundle params, String origin, String name) {
        events.add(new Entry(timestamp, params, origin, name));
    }

    // Forgets the events of the current session.
    public void resetData() {
        // userProperties survive this reset.
        events.clear();
    }

    public static class Entry {
        public final long timestamp;
        public final Object value;
        public final String origin;
        public final String name;

        Entry(long timestamp, Object value, String origin, String name) {
            this.timestamp = timestamp;
            this.value = value;
            this.origin = origin;
            this.name = name;
        }

        @Override
        public String toString() {
            // E.g. a property level set to 3 from origin app at timestamp 100 prints level=3 (app,
            // 100).
            return name + "=" + value + " (" + origin + ", " + timestamp + ")";
        }
    }
}
