package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyRequest extends JsonRequestBase {
    @Override
    public JSONObject buildJson() throws JSONException {
        return JsonRequestBase.build(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
