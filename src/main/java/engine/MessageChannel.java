package engine;

import channels.JsonMessages;

/**
 * Names one channel of a Messenger and the JsonMessages codec for it; it only holds these
 * references.
 */
public class MessageChannel {

    public final Messenger messenger;
    public final String name;
    public final JsonMessages codec;

    public MessageChannel(Messenger messenger, String name, JsonMessages codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }
}
