/*
 * Method and arguments are ignored, so when served through CallChannel every call is answered with
 * the envelope [null].
 */
package callbacks;

import channels.ChannelCall;
import channels.ChannelCallHandler;
import channels.ChannelResult;

/**
 * Kind 22 serves the navigation channel: each call is answered with success(null).
 */
public class TaggedCallHandler implements ChannelCallHandler {

    public final int kind;

    public TaggedCallHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        result.success(null);
    }
}
