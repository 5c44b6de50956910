// Stand-in for the inner camera image reader, which no served package has: a K_2 over android.media.ImageReader.
package com.google.android.gms.internal.measurement;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import androidx.camera.core.impl.J_2;
import androidx.camera.core.impl.K_2;

import camera.CameraImage;

import java.util.concurrent.Executor;

public class F1_2 implements K_2 {

    private final ImageReader reader;

    public F1_2(ImageReader reader) {
        this.reader = reader;
    }

    private static CameraImage wrap(Image image) {
        return image == null ? null : image::close;
    }

    @Override
    public CameraImage acquireLatestImage() {
        return wrap(reader.acquireLatestImage());
    }

    @Override
    public int b() {
        return reader.getImageFormat();
    }

    @Override
    public void close() {
        reader.close();
    }

    @Override
    public void d() {
        reader.setOnImageAvailableListener(null, null);
    }

    @Override
    public int f() {
        return reader.getMaxImages();
    }

    @Override
    public CameraImage g() {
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
    public void i(J_2 listener, Executor executor) {
        reader.setOnImageAvailableListener(r -> executor.execute(() -> listener.a(this)), null);
    }
}
