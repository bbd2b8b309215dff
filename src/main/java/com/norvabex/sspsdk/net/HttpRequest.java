/*
 * Creates the HttpURLConnection once in the constructor, and openConnection hands back that same
 * object. When parsing the URL or opening the connection throws, httpConn stays null and
 * statusCode is -5.
 */
package com.norvabex.sspsdk.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.norvabex.sspsdk.util.SdkLog;
import unnamed.StringDecoder;

/**
 * Send network requests using HTTP.
 */
public class HttpRequest extends HttpTask {

  private HttpURLConnection httpConn = null;

  public HttpRequest(String url) {
    // A malformed URL throws MalformedURLException, which is an IOException, so it ends in the
    // catch below too.
    try {
      this.url = new URL(url);
      httpConn = (HttpURLConnection) this.url.openConnection();
    } catch (IOException e) {
      statusCode = -5; // network exception
      httpConn = null;
      SdkLog.logException(StringDecoder.decode(""), e);
    }
  }

  @Override
  public HttpURLConnection openConnection() {
    return httpConn;
  }
}
