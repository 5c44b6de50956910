package audio;

/**
 * An audio renderer that decodes with a media codec; eventDispatcher reports its events.
 */
public class CodecAudioRenderer {

    public final AudioEventDispatcher eventDispatcher;

    public CodecAudioRenderer(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
