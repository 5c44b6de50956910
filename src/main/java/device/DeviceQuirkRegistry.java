/*
 * Process-wide holder of the current QuirkSet; the field is volatile, so a replacement set is
 * visible to other threads.
 */
package device;

import compat.QuirkSet;

import java.util.Collections;

/**
 * The running device's quirks; empty until the device side sets them.
 */
public final class DeviceQuirkRegistry {

    public static volatile QuirkSet quirks = new QuirkSet(Collections.emptyList());

    private DeviceQuirkRegistry() {
    }
}
