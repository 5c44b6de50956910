package json;

/**
 * Unchecked exception with a message only, no cause.
 */
public class JsonTypeException extends RuntimeException {

    public JsonTypeException(String message) {
        super(message);
    }
}
