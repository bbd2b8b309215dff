package com.norvabex.sspsdk.net;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.util.CommonUtils;
import com.norvabex.sspsdk.util.SdkLog;
import unnamed.StringDecoder;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class RequestDispatcher {

  // Timeout of each attempt; the number of entries is the number of attempts.
  private static final int[] defaultTimeouts = {10 * 1000, 10 * 1000};
  private static volatile RequestDispatcher instance;

  private RequestDispatcher() {
  }

  public static RequestDispatcher getInstance() {
    if (instance == null) {
      synchronized (RequestDispatcher.class) {
        if (instance == null) {
          instance = new RequestDispatcher();
        }
      }
    }
    return instance;
  }

  public void submitAsync(@NonNull final NetRequest netRequest) {
    ThreadManager.getSinglePool().execute(new Runnable() {
      @Override
      public void run() {
        executeRequest(netRequest);
      }
    });
  }

  public void submit(@NonNull final NetRequest netRequest) {
    ThreadManager.getCpuPool().execute(new Runnable() {
      @Override
      public void run() {
        executeRequest(netRequest);
      }
    });
  }

  public void upload(final String url, final RequestBody requestBody, final Callback listener) {
    ThreadManager.getCpuPool().execute(new Runnable() {
      @Override
      public void run() {
        long start = System.currentTimeMillis();
        MultipartUploader multipartUploader = new MultipartUploader();
        String res = multipartUploader.postMultipart(url, requestBody);
        int code = multipartUploader.lastStatusCode;
        long spend = System.currentTimeMillis() - start;
        if (code == 200) {
          notifyResult(1, listener, res, spend, code, 1);
        } else {
          notifyResult(2, listener, "", spend, code, 1);
        }
      }
    });
  }

  private static void executeRequest(NetRequest netRequest) {
    try {
      String url = netRequest.url;
      long startTime = System.currentTimeMillis();
      netRequest.attempt = 0;
      int[] timeouts = netRequest.timeouts;
      if (timeouts == null || timeouts.length == 0) {
        timeouts = defaultTimeouts;
      }

      while (netRequest.attempt < timeouts.length) {
        startTime = System.currentTimeMillis();
        HttpTask request = null;
        if (url.startsWith(StringDecoder.decode(""))) {
          request = new HttpsRequest(url);
        } else {
          request = new HttpRequest(url);
        }
        String data = request.execute(netRequest, timeouts[netRequest.attempt]);
        int code = request.statusCode;
        long spend = System.currentTimeMillis() - startTime;
        FeedbackManager.getInstance().recordRequest(netRequest, code, spend);
        if (code == 200 || code == 206) {
          if (netRequest.secure) {
            data = CommonUtils.decodeXorBase64(data, netRequest.key, 20);
          }
          notifyResult(1, netRequest.listener, data, spend, 0, netRequest.attempt);
          return;
        }
        // retry
        ++netRequest.attempt;
        if (netRequest.attempt == timeouts.length) {
          notifyResult(2, netRequest.listener, null, spend, code, netRequest.attempt);
          return;
        }
      }
    } catch (Throwable e) {
      SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
      notifyResult(2, netRequest.listener, null, 0, -1, netRequest.attempt);
    }
  }

  private static void notifyResult(int success, Callback listener, String data, long spend, int errorCode, int retryCount) {
    if (listener != null) {
      try {
        Callback.CallbackResult callbackResult = new Callback.CallbackResult();
        callbackResult.costTime = (int) spend;
        callbackResult.retryCount = retryCount;
        if (success == 1) {
          listener.onSuccess(data, callbackResult);
        } else {
          listener.onFailure(errorCode, callbackResult);
        }
      } catch (Throwable e) {
        SdkLog.logErrorDetailed(StringDecoder.decode(""), StringDecoder.decode(""), e);
      }
    }
  }

}
