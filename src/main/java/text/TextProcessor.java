/*
 * Lists action ids with labels, and runs one action on text, answering through the given
 * ChannelReply.
 */
package text;

import bridge.ChannelReply;

import java.util.HashMap;

/**
 * Implemented by the app: the text actions for the process-text channel.
 */
public interface TextProcessor {

    // Action id to label.
    HashMap queryTextActions();

    void processTextAction(String actionId, String text, boolean readOnly, ChannelReply reply);
}
