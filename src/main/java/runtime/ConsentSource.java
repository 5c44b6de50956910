package runtime;

/**
 * Consent sources, each tagged with one character that toCode returns; a null source throws
 * NullPointerException.
 */
public enum ConsentSource {
    UNSET('-'),
    API('a'),
    MANIFEST('m'),
    INITIALIZATION('i'),
    TCF('t');

    private final char code;

    ConsentSource(char code) {
        this.code = code;
    }

    public static char toCode(ConsentSource source) {
        return source.code;
    }
}
