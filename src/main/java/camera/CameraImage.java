/*
 * Image type whose only operation is close.
 */
package camera;

/**
 * An image from a camera reader; its holder must close it.
 */
public interface CameraImage {

    void close();
}
