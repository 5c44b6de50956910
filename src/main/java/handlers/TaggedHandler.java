/*
 * Forwards each call to a handler looked up again from a TaggedHolder on every call, so changing
 * the holder's value redirects the next call without re-registering anything.
 */
package handlers;

import channels.ChannelCall;
import channels.ChannelCallHandler;
import channels.ChannelResult;
import messaging.holder.TaggedHolder;

/**
 * Kind 7 serves the scribe channel: each call goes to the ChannelCallHandler that the holder
 * passed as value holds, and gets no reply while it holds none.
 */
public class TaggedHandler implements ChannelCallHandler {

    public final int kind;
    public final Object value;

    public TaggedHandler(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        // value must be a TaggedHolder whose value is a ChannelCallHandler or null; any other type
        // throws ClassCastException.
        ChannelCallHandler handler = (ChannelCallHandler) ((TaggedHolder) this.value).value;
        if (handler != null) {
            handler.onMethodCall(call, result);
        }
    }
}
