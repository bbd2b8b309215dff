package com.norvabex.sspsdk.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.norvabex.sspsdk.util.SdkLog;
import unnamed.StringDecoder;

/**
 * Send network requests using HTTPS.
 */
public class HttpsRequest extends HttpTask {

  private HttpsURLConnection httpsConn = null;

  public HttpsRequest(String url) {
    try {
      this.url = new URL(url);
      httpsConn = (HttpsURLConnection) this.url.openConnection();
    } catch (IOException e) {
      statusCode = -5; // network exception
      httpsConn = null;
      SdkLog.logException(StringDecoder.decode(""), e);
    }
  }

  @Override
  public HttpURLConnection openConnection() {
    return httpsConn;
  }
}
