package device;

/**
 * A quirk of the device as a whole.
 */
public interface DeviceQuirk {
}
