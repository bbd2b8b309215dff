package com.norvabex.sspsdk.net;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;

import com.norvabex.sspsdk.appcache.DeviceInfo;
import com.norvabex.sspsdk.util.SdkLog;
import unnamed.StringDecoder;

public  abstract class HttpTask {
  public URL url = null;
  public int statusCode = -1;

  /**
   * Read data from url
   */
  @NonNull
  public String execute(NetRequest netRequest, int timeout) {
    InputStream in = null;
    OutputStream writer = null;
    BufferedReader reader = null;
    // Open connection
    HttpURLConnection conn = openConnection();
    if (conn == null) {
      return "";
    }

    // Set timeout
    conn.setConnectTimeout(timeout);
    conn.setReadTimeout(timeout);
    byte[] body = netRequest.body;

    ByteArrayOutputStream bos = null;
    GZIPOutputStream gos = null;
    if (netRequest.method.equals(StringDecoder.decode(""))) {
      conn.setDoOutput(true);
      if (netRequest.gzip) {
        try {
          body = netRequest.body;
          bos = new ByteArrayOutputStream();
          gos = new GZIPOutputStream(bos);
          gos.write(body);
          gos.flush();
          gos.close();
          gos = null;
          body = bos.toByteArray();
          conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
          // fall back to the uncompressed body
          body = netRequest.body;
        } finally {
          if (null != gos) {
            try {
              gos.close();
            } catch (Exception e) {
              SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
          }
        }
      }

      String lengthOfBody = String.valueOf(body.length);
      conn.setRequestProperty(StringDecoder.decode(""), lengthOfBody);

      conn.setRequestProperty(StringDecoder.decode(""), netRequest.contentType);
    }

    conn.setDoInput(true);
    conn.setUseCaches(false);
    conn.setInstanceFollowRedirects(true);

    conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
    String ua = DeviceInfo.getInstance().getUserAgent();
    conn.setRequestProperty(StringDecoder.decode(""), ua);
    conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
    conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

    String method = netRequest.method;
    String result = "";
    try {
      conn = openConnection();
      if (conn == null)
        return result;
      
      conn.setRequestMethod(method);
      // 写入数据
      if (body != null && body.length > 0 && method.equals(StringDecoder.decode(""))) {
        writer = conn.getOutputStream();
        writer.write(body);
        writer.flush();
      }
      statusCode = conn.getResponseCode();
      if (statusCode < 200 || statusCode >= 300) {
        if (writer == null)
          return result;
        try {
          writer.close();
        } catch (IOException e) {
          SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        writer = null;
        return result;
      }
      in = conn.getInputStream();
      String contentEncoding = conn.getContentEncoding();
      conn.getContentType();

      conn.getHeaderField(StringDecoder.decode(""));
      if (StringDecoder.decode("").equals(contentEncoding)) {
        reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(in), StringDecoder.decode("")));
      } else {
        reader = new BufferedReader(new InputStreamReader(in, StringDecoder.decode("")));
      }

      StringBuilder builder = new StringBuilder();
      String line = "";
      while ((line = reader.readLine()) != null) {
        builder.append(line);
      }
      result = builder.toString();
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        writer = null;
      }
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        reader = null;
      }
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        in = null;
      }
    } catch (UnsupportedEncodingException e) {
      statusCode = -2;
    } catch (ProtocolException e) {
      statusCode = -3;
    } catch (SSLException e) {
      statusCode = -6;
    } catch (SocketTimeoutException e) {
      statusCode = -4;
    } catch (IOException e) {
      statusCode = -5;
    } catch (Throwable e) {
      statusCode = -7;
      SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
    } finally {
      if (writer != null) {
        try {
          writer.close();
          writer = null;
        } catch (IOException e) {
          SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
      }
      if (reader != null) {
        try {
          reader.close();
          reader = null;
        } catch (IOException e) {
          SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
      }
      if (in != null) {
        try {
          in.close();
          in = null;
        } catch (IOException e) {
          SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
      }
    }
    return result;
  }

  public abstract HttpURLConnection openConnection();
}
