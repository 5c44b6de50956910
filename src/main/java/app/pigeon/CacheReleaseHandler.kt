/*
 * Handles channel messages that release instances cached by the InstanceManager: kind 0 removes a
 * single identifier, and any other kind empties all of its tables. Each path replies with a
 * one-element null list on success, or with the wrapped throwable on failure.
 */
package app.pigeon

import app.channel.MessageHandler
import app.collections.ListFactory
import app.messaging.ChannelReply
import app.support.ErrorWrapper

class CacheReleaseHandler(@JvmField val target: InstanceManager, @JvmField val kind: Int) : MessageHandler {
    override fun onMessage(message: Any?, reply: ChannelReply) {
        when (kind) {
            0 -> {
                val args = message as List<Any?>
                // The casts run before the try, so a malformed message throws out of onMessage
                // instead of being sent back as an error.
                val identifier = args[0] as Long
                val list = try {
                    target.verifyState()
                    val instance = target.getInstance(identifier)
                    if (instance is Destroyable) {
                        instance.destroy()
                    }
                    // Only the strong table loses its entry here.
                    target.strongInstances.remove(identifier)
                    ListFactory.of(null)
                } catch (e: Throwable) {
                    ErrorWrapper.wrap(e)
                }
                reply.reply(list)
            }

            else -> {
                val list = try {
                    target.identifiers.clear()
                    target.weakInstances.clear()
                    target.strongInstances.clear()
                    target.finalizers.clear()
                    ListFactory.of(null)
                } catch (e: Throwable) {
                    ErrorWrapper.wrap(e)
                }
                reply.reply(list)
            }
        }
    }
}
