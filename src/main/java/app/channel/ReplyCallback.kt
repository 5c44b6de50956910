package app.channel

/** Receives the reply to a message that was sent on a channel. */
interface ReplyCallback {
    fun reply(message: Any?)
}
