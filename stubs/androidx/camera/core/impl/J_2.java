// Stand-in for the camera library's image-available listener, whose names here no served package has.
package androidx.camera.core.impl;

public interface J_2 {

    // reader has an image.
    void a(K_2 reader);
}
