/*
 * Forwards one image reader's availability callback to another listener, reporting owner as the
 * source instead of the reader that fired.
 */
package engine;

import androidx.camera.core.impl.ImageReaderProxy;

/**
 * Kind 8 passes each image-available callback on to listener, naming owner as the reader.
 */
public class ListenerAdapter implements ImageReaderProxy.OnImageAvailableListener {

    public final Object owner;
    public final int kind;
    public final ImageReaderProxy.OnImageAvailableListener listener;

    public ListenerAdapter(Object owner, int kind, ImageReaderProxy.OnImageAvailableListener listener) {
        this.owner = owner;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        // owner must be an ImageReaderProxy or this cast throws on every callback; the reader
        // argument is not passed on.
        listener.onImageAvailable((ImageReaderProxy) owner);
    }
}
