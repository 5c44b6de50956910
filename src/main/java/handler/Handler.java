package handler;

/**
 * Handles what arrives on an app.sync.Channel.
 */
public interface Handler {
}
