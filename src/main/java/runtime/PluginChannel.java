/*
 * Holds one public handler reference of any type, freely reassigned.
 */
package runtime;

/**
 * A platform channel; handler is what the app attaches to answer its calls, null until then.
 */
public class PluginChannel {

    public Object handler;
}
