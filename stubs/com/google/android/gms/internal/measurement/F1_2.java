// Stand-in for the inner camera image reader, which no served package has: an ImageReaderProxy over android.media.ImageReader.
package com.google.android.gms.internal.measurement;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import androidx.camera.core.impl.ImageReaderProxy;

import camera.CameraImage;

import java.util.concurrent.Executor;

public class F1_2 implements ImageReaderProxy {

    private final ImageReader reader;

    public F1_2(ImageReader reader) {
        this.reader = reader;
    }

    private static CameraImage wrap(Image image) {
        // Each image is exposed only through its close call, unlike the camera library's image
        // proxy, which also gives size, format and planes.
        return image == null ? null : image::close;
    }

    @Override
    public CameraImage acquireLatestImage() {
        return wrap(reader.acquireLatestImage());
    }

    @Override
    public int getImageFormat() {
        return reader.getImageFormat();
    }

    @Override
    public void close() {
        reader.close();
    }

    @Override
    public void clearOnImageAvailableListener() {
        reader.setOnImageAvailableListener(null, null);
    }

    @Override
    public int getMaxImages() {
        return reader.getMaxImages();
    }

    @Override
    public CameraImage acquireNextImage() {
        return wrap(reader.acquireNextImage());
    }

    @Override
    public int getHeight() {
        return reader.getHeight();
    }

    @Override
    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public int getWidth() {
        return reader.getWidth();
    }

    @Override
    public void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
        reader.setOnImageAvailableListener(r -> executor.execute(() -> listener.onImageAvailable(this)), null);
    }
}
