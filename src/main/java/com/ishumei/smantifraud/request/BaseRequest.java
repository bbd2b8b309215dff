/*
 * Base for POST-style requests that add the same two fixed headers to every request. The short
 * constructor uses method 1 and callbacks that do nothing, so callers that use it get no result
 * notifications.
 */
package com.ishumei.smantifraud.request;

import com.ishumei.smantifraud.crypto.RequestException;
import com.ishumei.smantifraud.crypto.Result;
import com.ishumei.smantifraud.crypto.network.base.Request;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

public abstract class BaseRequest<T> extends Request<T> {
	private static String cachedUserAgent;
	private static String cachedAuthToken;
	private static String cachedHeaderName;
	private static String cachedHeaderValue;

	public BaseRequest(int method, String url,String token, String body, Result.ValueCallback<T> listener,
			Result.ErrorCallback errorListener) {
		super(method, url, token,body, listener, errorListener);
	}

	/**
	 * Builds a request whose value and error callbacks both ignore what they receive.
	 */
	public BaseRequest(String url,String token, String body) {
		this(1, url, token, body,
				new Result.ValueCallback<T>() {
					@Override
					public final void onValue(T result) {
					}
				},
				new Result.ErrorCallback() {
					@Override
					public final void onError(RequestException error) {
					}
				}
		);
	}

	@Override
	public final Map<String, String> getHeaders() {
		// A new map is built on each call, so callers may change it without affecting later
		// requests.
		Map<String, String> headers = new HashMap<String, String>();

		headers.put(StringDecoder.huren("BAEJNRQcDl4sEylU"), StringDecoder.huren("Jh4XLRgRGwcRBTceXRknUzNDFDUDFxse"));
		headers.put(StringDecoder.huren("BAEJLxQRDhoXBA=="), StringDecoder.huren("BAIIMhQ="));

		return headers;
	}

}
