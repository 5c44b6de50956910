package app.channel

/**
 * Single-method callback that receives one reply value, possibly null.
 */
interface ReplyCallback {
    fun reply(message: Any?)
}
