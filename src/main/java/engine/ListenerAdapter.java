package engine;

import androidx.camera.core.impl.J_2;
import androidx.camera.core.impl.K_2;

/**
 * Kind 8 passes each image-available callback on to listener, naming owner as the reader.
 */
public class ListenerAdapter implements J_2 {

    public final Object owner;
    public final int kind;
    public final J_2 listener;

    public ListenerAdapter(Object owner, int kind, J_2 listener) {
        this.owner = owner;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void a(K_2 reader) {
        listener.a((K_2) owner);
    }
}
