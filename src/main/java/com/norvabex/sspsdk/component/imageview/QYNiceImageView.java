/*
 * An ImageView that fetches a bitmap over HTTP on the IO pool, then applies it and reports the
 * outcome through deliver on the core executor. The aspect ratio is written on that executor and
 * is volatile so it can be read from other threads. An empty URL skips the network and reports 0
 * through the same path. A failed fetch, or a stream that cannot be decoded, gives a null bitmap;
 * the current image stays in place and 0 is reported.
 */
package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.executor.ThreadManager;
import com.norvabex.sspsdk.exposure.ValueCallback;
import com.norvabex.sspsdk.util.SdkLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that loads its image from a URL and tells its callback the result: 1 when loaded, else 0.
 */
public class QYNiceImageView extends ImageView {
    /**
     * -1 means no image has loaded yet; a later failed load keeps the last ratio.
     */
    private volatile float aspectRatio = -1f;
    private ValueCallback<Integer> callback;

    public QYNiceImageView(Context context) {
        super(context);
    }

    public void setCallback(ValueCallback<Integer> callback) {
        this.callback = callback;
    }

    /** @return width / height of the loaded image, or -1 before one is loaded */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setImageUrl(final String url) {
        // Even a null or empty URL reports through deliver, so the callback still runs on the core
        // executor.
        if (WebViewUtils.isEmpty(url)) {
            deliver(null);
            return;
        }
        ThreadManager.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // try-with-resources closes the stream before finally disconnects;
                    // decodeStream returns null for data it cannot decode.
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure, such as a malformed URL or an HTTP error status, is logged and
                    // leaves bitmap null.
                    SdkLog.logException(url, e);
                }
                deliver(bitmap);
            }
        });
    }

    private void deliver(final Bitmap bitmap) {
        ThreadManager.getCoreExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The height check guards the division; for example, a 400x300 image gives a ratio
                // of 400 / 300 = 1.333.
                if (bitmap != null && bitmap.getHeight() > 0) {
                    aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
                    setImageBitmap(bitmap);
                }
                if (callback != null) {
                    // The callback field is read when this task runs, so a callback set shortly
                    // after setImageUrl still receives the result.
                    callback.onValue(bitmap != null ? 1 : 0);
                }
            }
        });
    }
}
