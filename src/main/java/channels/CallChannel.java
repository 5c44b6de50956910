/*
 * Binds a ChannelCallHandler to one named channel of a Messenger, translating raw ByteBuffer
 * messages to and from method calls with JsonMethods. setHandler registers an IncomingCallHandler
 * under the channel name. Each arriving message is decoded into a ChannelCall and passed to the
 * handler together with a fresh result object. Whichever result method the handler calls is
 * encoded and sent back through that message's own reply.
 */
package channels;

import app.channel.MessageHandler;
import bridge.ChannelReply;
import engine.Messenger;

import java.nio.ByteBuffer;

public class CallChannel {

    private final Messenger messenger;
    private final String name;
    private final JsonMethods codec;

    public CallChannel(Messenger messenger, String name, JsonMethods codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(ChannelCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingCallHandler(handler));
    }

    private final class IncomingCallHandler implements MessageHandler {
        private final ChannelCallHandler handler;

        IncomingCallHandler(ChannelCallHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(Object message, app.messaging.ChannelReply reply) {
            // The message must be a ByteBuffer holding a JSON object; anything else fails in the
            // cast or the decode.
            ChannelCall call = codec.decodeMethodCall((ByteBuffer) message);
            handler.onMethodCall(call, new ChannelReply() {
                @Override
                public void success(Object result) {
                    // E.g. success(42) sends the bytes of [42].
                    reply.reply(codec.encodeSuccessEnvelope(result));
                }

                @Override
                public void error(String code, String message, Object details) {
                    reply.reply(codec.encodeErrorEnvelope(code, message, details));
                }

                @Override
                public void notImplemented() {
                    // Sends no envelope at all: a null reply stands for not implemented, unlike
                    // success(null), which sends [null].
                    reply.reply(null);
                }
            });
        }
    }
}
