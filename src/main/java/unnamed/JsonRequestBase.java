package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose body is a JSON object.
 */
public abstract class JsonRequestBase {
    public abstract JSONObject buildJson() throws JSONException;

    public static JSONObject build(String key, String value) throws JSONException {
        // A null value leaves the object empty.
        return new JSONObject().put(key, value);
    }
}
