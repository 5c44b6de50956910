package audio;

/**
 * Receives each audio sink exception that AudioEventTask forwards.
 */
public interface AudioSinkListener {

    void onAudioSinkError(Exception audioSinkError);
}
