package audio;

/**
 * Hears of an audio renderer's events.
 */
public interface AudioSinkListener {

    void onAudioSinkError(Exception audioSinkError);
}
