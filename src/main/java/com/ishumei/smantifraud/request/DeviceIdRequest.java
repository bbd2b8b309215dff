/*
 * Parses a device ID reply into a DeviceIdResponse built from the root code, two strings, and an
 * optional nested object.
 */
package com.ishumei.smantifraud.request;

import android.text.TextUtils;

import com.ishumei.smantifraud.crypto.RequestException;
import com.ishumei.smantifraud.crypto.network.NetworkResponse;
import com.ishumei.smantifraud.crypto.Result;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parses a device id reply and treats it as a success only when it carries a non-empty token.
 */
public class DeviceIdRequest extends BaseRequest<DeviceIdResponse> {
	public DeviceIdRequest(String url, String token, Result.ValueCallback<DeviceIdResponse> listener,
			Result.ErrorCallback errorListener) {
		super(1, url, token, null, listener, errorListener);
	}


	@Override
	public final Result<DeviceIdResponse> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data);
			JSONObject root = new JSONObject(jsonString);
			// A missing code reads as -1.
			int code = root.optInt(StringDecoder.huren("JAEDJA=="), -1);
			DeviceIdResponse result = new DeviceIdResponse(
					code,
					root.optString(StringDecoder.huren("NQsWNBQBDjoc")),
					root.optString(StringDecoder.huren("IwsRKBIXMxc=")),
					root.optJSONObject(StringDecoder.huren("IwsTIBge"))
			);
			if (!TextUtils.isEmpty(result.getToken())) {
				return Result.ofValue(result);
			} else {
				// On code 1902 the inherited cacheEntry field is cleared before the error is
				// returned.
				if (code == 1902) {
					cacheEntry = null;
				}
				// The error carries the server's code, so the caller can tell failure causes
				// apart.
				return Result.ofError(new RequestException(code));
			}
		} catch (Exception ignored) {
		}
		// Any exception while decoding or parsing, including malformed JSON, ends here with code
		// -3.
		return Result.ofError(new RequestException(-3));
	}
}
