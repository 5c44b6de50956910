package bridge;

import channels.ChannelResult;

/**
 * The result that a CallChannel hands its handler.
 */
public interface ChannelReply extends ChannelResult {
}
