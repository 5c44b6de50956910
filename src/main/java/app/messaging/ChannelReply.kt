/*
 * CallChannel passes encoded reply envelopes, or null, through this one method.
 */
package app.messaging

/** The host's way back for one message. */
interface ChannelReply {
    fun reply(reply: Any?)
}
