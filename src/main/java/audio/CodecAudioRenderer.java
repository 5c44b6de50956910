package audio;

/**
 * Renderer holding the AudioEventDispatcher through which its events reach a listener.
 */
public class CodecAudioRenderer {

    public final AudioEventDispatcher eventDispatcher;

    public CodecAudioRenderer(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
