/*
 * Callback through which a Messenger delivers each incoming channel message.
 */
package app.channel

import app.messaging.ChannelReply

/** Handles one message that arrives on a channel; the answer goes back through reply. */
interface MessageHandler {
    fun onMessage(message: Any?, reply: ChannelReply)
}
