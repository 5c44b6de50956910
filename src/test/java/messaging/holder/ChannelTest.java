/*
 * Checks how TaggedHolder wires up channel messaging, depending on its leading number and the
 * target it is given. The messenger records each registered MessageHandler by channel name in a
 * map. send encodes a JSON method call for a channel's handler and decodes the reply. call drives
 * a holder's onMethodCall directly and reads the outcome from Answer. JUnit makes a new instance
 * for each test method, so the handler map starts empty every time.
 */
package messaging.holder;

import app.channel.MessageHandler;
import bridge.ChannelReply;
import channels.ChannelCall;
import channels.ChannelCallHandler;
import channels.JsonMessages;
import channels.JsonMethods;
import engine.MessageChannel;
import engine.Messenger;
import listeners.ChannelListener;
import localization.StringResources;
import runtime.PluginChannel;
import text.TextProcessor;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Filled through messenger and read by send; sending to a channel that was never registered
     * makes handlers.get return null, and send then fails with NullPointerException.
     */
    private final Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * Method reference to Map.put: registering a channel stores its handler under the channel
     * name, and a later registration under the same name replaces the earlier one.
     */
    private final Messenger messenger = handlers::put;

    /**
     * Keeps only the last reply as text and drops the error message and details, so assertions see
     * "success <result>", "error <code>" or "notImplemented", or null if nothing replied.
     */
    private static class Answer implements ChannelReply {
        String text;

        @Override
        public void success(Object result) {
            text = "success " + result;
        }

        @Override
        public void error(String code, String message, Object details) {
            text = "error " + code;
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }
    }

    /**
     * Always sends the argument "/home"; a handler that never replies leaves "no reply", and the
     * one-element array lets the reply lambda overwrite it.
     */
    private String send(String channel, String method) {
        String[] reply = {"no reply"};
        ByteBuffer call = JsonMethods.INSTANCE.encodeMethodCall(new ChannelCall(method, "/home"));
        // The reply decodes as a one-element JSON array, so a null success reads as [null].
        handlers.get(channel).onMessage(call, r -> reply[0] = String.valueOf(JsonMessages.INSTANCE.decodeMessage((ByteBuffer) r)));
        return reply[0];
    }

    /**
     * Reads Answer as soon as onMethodCall returns, so only replies given during the call are
     * seen.
     */
    private static String call(TaggedHolder holder, String method, Object arguments) {
        Answer answer = new Answer();
        holder.onMethodCall(new ChannelCall(method, arguments), answer);
        return answer.text;
    }

    @Test
    public void holderRegistersItsChannelsOnTheMessenger() {
        // Leading number 11 registers a flutter/navigation handler that answers pushRoute with a
        // null success.
        new TaggedHolder(messenger, 11);
        assertEquals("[null]", send("flutter/navigation", "pushRoute"));
        // With 9, flutter/scribe is registered but stays silent while value holds no
        // ChannelCallHandler.
        TaggedHolder scribe = new TaggedHolder(messenger, 9);
        assertEquals("no reply", send("flutter/scribe", "Scribe.isFeatureAvailable"));
        // The echo shows that the decoded method and arguments reach the handler unchanged; the
        // JSON encoding writes the slash of /home as \/.
        scribe.value = (ChannelCallHandler) (call, result) -> result.success(call.method + " " + call.arguments);
        assertEquals("[\"Scribe.isFeatureAvailable \\/home\"]", send("flutter/scribe", "Scribe.isFeatureAvailable"));
        // With 10, value is a MessageChannel named flutter/system.
        assertEquals("flutter/system", ((MessageChannel) new TaggedHolder(messenger, 10).value).name);
    }

    @Test
    public void localizationAnswersWithTheHandlersString() throws JSONException {
        PluginChannel channel = new PluginChannel();
        TaggedHolder holder = new TaggedHolder(6, channel);
        JSONObject arguments = new JSONObject().put("key", "k").put("locale", "fr");
        // No StringResources handler is set yet, so nothing replies and Answer.text stays null.
        assertNull(call(holder, "Localization.getStringResource", arguments));
        channel.handler = (StringResources) (key, locale) -> key + "/" + locale;
        assertEquals("success k/fr", call(holder, "Localization.getStringResource", arguments));
        // A missing locale is passed on as null, while a missing key produces an error reply with
        // code "error".
        assertEquals("success k/null", call(holder, "Localization.getStringResource", new JSONObject().put("key", "k")));
        assertEquals("error error", call(holder, "Localization.getStringResource", new JSONObject()));
        assertEquals("notImplemented", call(holder, "Localization.other", arguments));
    }

    @Test
    public void textProcessingPassesCallsToTheHandler() {
        PluginChannel channel = new PluginChannel();
        // processTextAction throws when readOnly is true, to show that the holder turns the
        // exception into an error reply.
        channel.handler = new TextProcessor() {
            @Override
            public HashMap queryTextActions() {
                HashMap<String, String> actions = new HashMap<>();
                actions.put("id", "Label");
                return actions;
            }

            @Override
            public void processTextAction(String actionId, String text, boolean readOnly, ChannelReply reply) {
                if (readOnly) {
                    throw new IllegalStateException("read-only");
                }
                reply.success(actionId + ":" + text);
            }
        };
        TaggedHolder holder = new TaggedHolder(0, channel);
        assertEquals("success {id=Label}", call(holder, "ProcessText.queryTextActions", null));
        // Arguments are a list of action id, text and readOnly flag, in that order.
        assertEquals("success id:abc", call(holder, "ProcessText.processTextAction", new ArrayList<>(Arrays.asList("id", "abc", false))));
        assertEquals("error error", call(holder, "ProcessText.processTextAction", new ArrayList<>(Arrays.asList("id", "abc", true))));
        assertEquals("notImplemented", call(holder, "ProcessText.other", null));
        // Tag 5 with a bare ChannelListener gives no reply at all.
        assertNull(call(new TaggedHolder(5, new ChannelListener() {}), "any", null));
    }
}
