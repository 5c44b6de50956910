// Stand-in for the camera library's image reader interface, which no served package has.
package androidx.camera.core.impl;

import android.view.Surface;

import camera.CameraImage;

import java.util.concurrent.Executor;

/**
 * Images come back as CameraImage here, whereas the camera library's interface returns ImageProxy.
 */
public interface ImageReaderProxy {

    // The latest image, or null.
    CameraImage acquireLatestImage();

    int getImageFormat();

    void close();

    void clearOnImageAvailableListener();

    int getMaxImages();

    // The next image, or null.
    CameraImage acquireNextImage();

    int getHeight();

    Surface getSurface();

    int getWidth();

    // Calls listener on executor each time an image is available.
    void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor);

    interface OnImageAvailableListener {

        void onImageAvailable(ImageReaderProxy reader);
    }
}
