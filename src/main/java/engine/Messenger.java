package engine;

import app.channel.MessageHandler;

/**
 * The engine's message transport; messages and replies are ByteBuffers.
 */
public interface Messenger {

    // A null handler removes the channel's handler.
    void setMessageHandler(String channel, MessageHandler handler);
}
