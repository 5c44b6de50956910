/*
 * Runnable that hands one stored exception to the dispatcher's listener when run.
 */
package audio;

/**
 * One event on its way to the dispatcher's listener; kind 4 is an audio sink error.
 */
public class AudioEventTask implements Runnable {

    private final AudioEventDispatcher dispatcher;
    private final Exception exception;

    public AudioEventTask(AudioEventDispatcher dispatcher, Exception exception, int kind) {
        this.dispatcher = dispatcher;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The listener is read at run time, not at construction, so a null listener throws only
        // here.
        dispatcher.listener.onAudioSinkError(exception);
    }
}
