package device;

/**
 * A quirk of one camera.
 */
public interface CameraQuirk {
}
