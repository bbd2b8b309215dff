package com.norvabex.sspsdk.component.webview;

import android.view.View;

import com.norvabex.sspsdk.ad.info.AdInfo;

/**
 * Handles a click on an interactive ad: its page opens in the SDK's landing page.
 */
public class WebViewClickHandler {
    private final View view;
    private final AdInfo adInfo;

    public WebViewClickHandler(View view, AdInfo adInfo) {
        this.view = view;
        this.adInfo = adInfo;
    }

    public void handleClick(View clicked) {
        // A null clicked view falls back to the view given at construction, whose Context starts
        // the page.
        View target = clicked != null ? clicked : view;
        WebViewUtils.openInWebView(target.getContext(), adInfo.getPageUrl());
    }
}
