/*
 * Guards session work with two checks: the calling thread, and whether initialize has run.
 */
package runtime;

/**
 * Runs the sessions of a service on the thread that created it.
 */
public class SessionManager {

    public final MeasurementService service;
    private final Thread workerThread;
    private boolean initialized;

    public SessionManager(MeasurementService service) {
        this.service = service;
        // The constructing thread becomes the only thread checkOnWorkerThread accepts.
        this.workerThread = Thread.currentThread();
    }

    public void initialize() {
        // Nothing clears this flag, so initialization is one-way.
        initialized = true;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        // Throws until initialize has been called once.
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
