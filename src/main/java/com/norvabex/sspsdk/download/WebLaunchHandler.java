package com.norvabex.sspsdk.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import unnamed.StringDecoder;

/**
 * Hands a record's extra payload to an installed app through WebViewUtils.openInApp. The target is
 * the record's package name, or a fixed package string when that name is a web URL. The launch
 * counts as valid only if extra is non-empty and the target is installed.
 */
public class WebLaunchHandler extends BaseLaunchHandler {

    public WebLaunchHandler(int launchType) {
        super(launchType);
    }

    @NonNull
    @Override
    public LaunchParams buildParams(DownloadRecord record) {
        LaunchParams params = new LaunchParams();
        params.extra = record.getExtra();
        params.target = WebViewUtils.isWebUrl(record.getPackageName()) ? StringDecoder.huren("") : record.getPackageName();
        params.valid = !TextUtils.isEmpty(params.extra) && WebViewUtils.isAppInstalled(params.target);
        return params;
    }

    @Override
    public boolean doLaunch(LaunchParams params) {
        // The boolean from openInApp becomes the result that BaseLaunchHandler.launch returns.
        return WebViewUtils.openInApp(true, context, params.extra, params.target);
    }

}
