/*
 * Groups a measurement service's shared components with an enabled flag fixed at construction;
 * static checks reject any component that was never created.
 */
package runtime;

import time.TimeSource;

/**
 * Owns the components that sessions use; a component left null was not created.
 */
public class MeasurementService {

    public final PersistedConfig config;
    public final TimeSource clock;
    public final DiagnosticLog log;
    public final EventRecorder recorder;
    public final String tagOverride;
    private final boolean enabled;

    public MeasurementService(PersistedConfig config, TimeSource clock, DiagnosticLog log, EventRecorder recorder, String tagOverride, boolean enabled) {
        this.config = config;
        this.clock = clock;
        this.log = log;
        this.recorder = recorder;
        this.tagOverride = tagOverride;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public EventRecorder getEventTracker() {
        // Returns the constructor's recorder as is, null when none was passed in.
        return recorder;
    }

    public static void checkConfig(PersistedConfig config) {
        checkCreated(config);
    }

    public static void checkLog(DiagnosticLog log) {
        checkCreated(log);
    }

    public static void checkRecorder(EventRecorder recorder) {
        checkCreated(recorder);
    }

    /**
     * Shared by the three public checks, which differ only in parameter type, so each gives the
     * same message.
     */
    private static void checkCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
