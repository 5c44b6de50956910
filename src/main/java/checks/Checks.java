package checks;

/**
 * Throws IllegalStateException carrying message whenever condition is false; message comes before
 * condition.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
