package compat;

import java.util.List;

/**
 * Holds a list of quirk objects and looks them up by class.
 */
public class QuirkSet {

    private final List<?> quirks;

    public QuirkSet(List<?> quirks) {
        this.quirks = quirks;
    }

    // The first quirk of the given type, or null.
    public <T> T get(Class<T> type) {
        for (Object quirk : quirks) {
            // isInstance also matches subtypes and never matches null elements; list order decides
            // which match wins, and an empty list yields null.
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
