/*
 * Exposes four typed session values, each bound to one SharedPreferences key. Every get reads the
 * preferences again and every set edits and applies a single key, so values stay consistent across
 * instances that share the same preferences. isSessionExpired compares a timestamp against the
 * stored last activity time.
 */
package runtime;

import android.content.SharedPreferences;

/**
 * The session values, kept in SharedPreferences so that they outlive the process.
 */
public class PersistedConfig {

    /**
     * 1,800,000 ms, i.e. 30 minutes.
     */
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

    public final BooleanValue sessionTimedOut;
    public final LongValue lastActivityTime;
    public final LongValue sessionId;
    public final StringValue referrer;

    public PersistedConfig(SharedPreferences preferences) {
        this.sessionTimedOut = new BooleanValue(preferences, "session_timed_out");
        this.lastActivityTime = new LongValue(preferences, "last_activity_time");
        this.sessionId = new LongValue(preferences, "session_id");
        this.referrer = new StringValue(preferences, "referrer");
    }

    // True when more than the session timeout has passed since the last activity.
    public boolean isSessionExpired(long timestamp) {
        // E.g. last activity 1,000,000 and timestamp 2,900,000 give a gap of 1,900,000, over
        // 1,800,000, so expired; a gap of exactly 1,800,000 is not. With nothing stored the last
        // activity reads 0, so any current epoch time counts as expired.
        return timestamp - lastActivityTime.get() > SESSION_TIMEOUT_MS;
    }

    public static class Value {
        final SharedPreferences preferences;
        final String key;

        Value(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }
    }

    public static class BooleanValue extends Value {
        BooleanValue(SharedPreferences preferences, String key) {
            super(preferences, key);
        }

        public boolean get() {
            // An unset key reads false.
            return preferences.getBoolean(key, false);
        }

        public void set(boolean value) {
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a following get already sees the new value.
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static class LongValue extends Value {
        LongValue(SharedPreferences preferences, String key) {
            super(preferences, key);
        }

        public long get() {
            // An unset key reads 0.
            return preferences.getLong(key, 0);
        }

        public void set(long value) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public static class StringValue extends Value {
        StringValue(SharedPreferences preferences, String key) {
            super(preferences, key);
        }

        /**
         * Read-only here; an unset key falls back to an empty string.
         */
        public String get() {
            return preferences.getString(key, "");
        }
    }
}
