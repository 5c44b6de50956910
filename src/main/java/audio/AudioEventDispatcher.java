/*
 * Holds a fixed Handler and AudioSinkListener pair; AudioEventTask reads the listener from it when
 * it runs.
 */
package audio;

import android.os.Handler;

/**
 * Delivers a renderer's events to listener on handler; with no handler none are delivered.
 */
public class AudioEventDispatcher {

    public final Handler handler;
    public final AudioSinkListener listener;

    public AudioEventDispatcher(Handler handler, AudioSinkListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
