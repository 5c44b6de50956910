// Stand-in for the camera library's image reader interface, whose names here no served package has.
package androidx.camera.core.impl;

import android.view.Surface;

import camera.CameraImage;

import java.util.concurrent.Executor;

public interface K_2 {

    // The latest image, or null.
    CameraImage acquireLatestImage();

    // Image format.
    int b();

    void close();

    // Drops the image-available listener.
    void d();

    // Max images.
    int f();

    // The next image, or null.
    CameraImage g();

    int getHeight();

    Surface getSurface();

    int getWidth();

    // Sets the image-available listener, called on executor.
    void i(J_2 listener, Executor executor);
}
