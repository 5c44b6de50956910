package records;

/**
 * Helps reflection with record classes.
 */
public class RecordSupport {
}
