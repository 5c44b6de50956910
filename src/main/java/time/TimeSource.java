package time;

/**
 * The measurement service's clock; its callers read the system clocks themselves.
 */
public class TimeSource {
}
