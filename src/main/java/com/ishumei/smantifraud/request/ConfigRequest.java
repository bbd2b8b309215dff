/*
 * Turns a configuration reply into a ConfigResult. It succeeds only when the JSON root holds a
 * nested object containing one required key, and every other reply becomes an error with code -4.
 */
package com.ishumei.smantifraud.request;

import com.ishumei.smantifraud.crypto.RequestException;
import com.ishumei.smantifraud.crypto.network.NetworkResponse;
import com.ishumei.smantifraud.crypto.Result;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class ConfigRequest extends BaseRequest<ConfigResult> {
	public ConfigRequest(String url, String token, Result.ValueCallback<ConfigResult> listener,
			Result.ErrorCallback errorListener) {
		super(1, url, token, null, listener, errorListener);
	}


	@Override
	public final Result<ConfigResult> parseNetworkResponse(NetworkResponse response) {
		// The bytes are decoded with the platform default charset.
		String jsonString = new String(response.data);

		try {
			JSONObject root = new JSONObject(jsonString);

			JSONObject data = root.optJSONObject(StringDecoder.huren("IwsTIBge"));
			// The result takes the root's code (default -1), a root string (default ""), and the
			// nested object itself.
			if (data != null && data.has(StringDecoder.huren("Iw8TIA=="))) {
				return Result.ofValue(new ConfigResult(
						root.optInt(StringDecoder.huren("JAEDJA=="), -1),
						root.optString(StringDecoder.huren("NQsWNBQBDjoc"), ""),
						data
				));
			}

		} catch (JSONException ignored) {
		}
		// Reached for malformed JSON as well as for a reply without the nested object or its key.
		return Result.ofError(new RequestException(StringDecoder.huren("KQFHIh4cHFMcCy1Q"), -4));
	}
}
