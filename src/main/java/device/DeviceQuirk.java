package device;

/**
 * Marker interface with no members; QuirkSet.get can look quirks up by it.
 */
public interface DeviceQuirk {
}
