/*
 * Converts between Java values and UTF-8 JSON held in direct ByteBuffers; JsonMethods builds its
 * call and reply envelopes on top of it, and the single INSTANCE serves every caller.
 */
package channels;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Encodes a value as UTF-8 JSON; decoded values are org.json values.
 */
public final class JsonMessages {

    public static final JsonMessages INSTANCE = new JsonMessages();

    private JsonMessages() {
    }

    public ByteBuffer encodeMessage(Object message) {
        // wrap turns maps, collections and arrays into JSON types and null into JSONObject.NULL,
        // which prints as null.
        Object wrapped = JSONObject.wrap(message);
        // A bare String is quoted so the output stays valid JSON, e.g. hi becomes "hi".
        String text = wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        // Returned with its position at the end rather than flipped; decodeMessage rewinds before
        // reading, so the two work together.
        return buffer;
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Reads from position 0 to the limit wherever the caller left the position.
        message.rewind();
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            Object value = new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
            // A JSON null literal comes back as Java null.
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            // Malformed input, including an empty buffer, surfaces as IllegalArgumentException
            // with the JSONException as cause.
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
