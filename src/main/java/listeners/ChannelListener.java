package listeners;

/**
 * Implemented by the app that listens on a channel.
 */
public interface ChannelListener {
}
