package channels;

/**
 * Answers one decoded call by invoking a method of the given ChannelResult.
 */
public interface ChannelCallHandler {

    void onMethodCall(ChannelCall call, ChannelResult result);
}
