/*
 * Shows an ad landing page described by a QyWebViewDataBean from the launching intent. The layout
 * is built in code: an optional title text above a WebView that takes the remaining height. When
 * the bean enables downloads, each download the page starts is queued in the SDK's
 * DownloadManager. Back first walks the WebView's history, and onDestroy destroys the WebView.
 */
package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.core.download.DownloadManager;
import com.norvabex.sspsdk.download.DownloadRecord;

import unnamed.lsd;

/**
 * The landing page: a WebView that loads the ad's page, with its title bar and, when the bean allows, APK downloads.
 */
public class QyDetailPageActivityNew extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final QyWebViewDataBean bean = (QyWebViewDataBean) getIntent().getSerializableExtra(lsd.huren(""));
        // Without a bean the screen finishes before building anything. webView stays null, which
        // the back and destroy handlers allow for.
        if (bean == null) {
            finish();
            return;
        }
        if (bean.isFullscreen()) {
            // The fullscreen flag is added before setContentView.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (bean.isTitleBarVisible()) {
            TextView title = new TextView(this);
            title.setText(bean.getAdTitle());
            root.addView(title);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (bean.isDownloadEnabled()) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength) {
                    // Every download the page starts becomes a DownloadRecord with its URL, salted
                    // with the bean's package name.
                    DownloadManager.getInstance().enqueue(new DownloadRecord.DownloadRecordBuilder()
                            .setUrl(url).setSalt(bean.getPackageName()).build());
                }
            });
        }
        // A height of 0 with weight 1 makes the WebView fill whatever the title leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // The bean's load URL is preferred; when WebViewUtils finds it empty, the web URL is
        // loaded instead.
        webView.loadUrl(WebViewUtils.isEmpty(bean.getLoadUrl()) ? bean.getWebUrl() : bean.getLoadUrl());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
