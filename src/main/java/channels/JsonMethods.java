package channels;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

/**
 * Encodes method calls as {"method": name, "args": arguments} and replies as [result] or
 * [code, message, details].
 */
public final class JsonMethods {

    public static final JsonMethods INSTANCE = new JsonMethods();

    private JsonMethods() {
    }

    public ByteBuffer encodeMethodCall(ChannelCall call) {
        try {
            JSONObject json = new JSONObject();
            json.put("method", call.method);
            json.put("args", JSONObject.wrap(call.arguments));
            return JsonMessages.INSTANCE.encodeMessage(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public ChannelCall decodeMethodCall(ByteBuffer message) {
        try {
            Object decoded = JsonMessages.INSTANCE.decodeMessage(message);
            if (decoded instanceof JSONObject) {
                JSONObject json = (JSONObject) decoded;
                Object arguments = json.opt("args");
                return new ChannelCall(json.getString("method"), arguments == JSONObject.NULL ? null : arguments);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
        throw new IllegalArgumentException("Invalid method call: " + message);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return JsonMessages.INSTANCE.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return JsonMessages.INSTANCE.encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }
}
