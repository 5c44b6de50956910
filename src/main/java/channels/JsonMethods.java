/*
 * Frames method calls and replies for CallChannel, leaving all byte and text handling to
 * JsonMessages.
 */
package channels;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Encodes method calls as {"method": name, "args": arguments} and replies as [result] or
 * [code, message, details].
 */
public final class JsonMethods {

    public static final JsonMethods INSTANCE = new JsonMethods();

    private JsonMethods() {
    }

    public ByteBuffer encodeMethodCall(ChannelCall call) {
        Map<String, Object> json = new HashMap<>();
        json.put("method", call.method);
        // E.g. ChannelCall("pushRoute", "/home") encodes as {"method":"pushRoute","args":"/home"};
        // key order follows HashMap and is not fixed.
        json.put("args", JSONObject.wrap(call.arguments));
        return JsonMessages.INSTANCE.encodeMessage(json);
    }

    public ChannelCall decodeMethodCall(ByteBuffer message) {
        // Anything but a JSON object fails this cast, and a null message leaves json null so the
        // next line throws NullPointerException.
        JSONObject json = (JSONObject) JsonMessages.INSTANCE.decodeMessage(message);
        Object arguments = json.opt("args");
        // An absent method yields an empty name through optString; absent or JSON-null args both
        // become Java null.
        return new ChannelCall(json.optString("method"), arguments == JSONObject.NULL ? null : arguments);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // A one-element array, so success(null) becomes [null].
        return JsonMessages.INSTANCE.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        // Wrapping message and details turns null into JSONObject.NULL, so the error envelope
        // always has three slots.
        return JsonMessages.INSTANCE.encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }
}
