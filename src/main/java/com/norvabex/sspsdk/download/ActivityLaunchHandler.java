/*
 * Launches an installed app for a record, picking the app by device type and pointing it at a URI
 * built from the record's salt. buildParams picks the target package from TypeDetector.getType()
 * and sets whether the parameters are valid. BaseLaunchHandler.launch calls doLaunch only when
 * they are valid.
 */
package com.norvabex.sspsdk.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.util.TypeDetector;
import com.norvabex.sspsdk.util.SdkLog;

import unnamed.StringDecoder;

public class ActivityLaunchHandler extends BaseLaunchHandler {

    public ActivityLaunchHandler(int launchType) {
        super(launchType);
    }

    @NonNull
    @Override
    public LaunchParams buildParams(DownloadRecord record) {
        LaunchParams params = new LaunchParams();
        // Types 1 to 4 each map to a fixed package string, and type 3 uses a different one from
        // Android Q (API 29) on. Any other type assigns no target, so the install check alone
        // decides validity.
        if (TypeDetector.getType() == 2) {
            params.target = StringDecoder.huren("");
        } else if (TypeDetector.getType() == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                params.target = StringDecoder.huren("");
            } else {
                params.target = StringDecoder.huren("");
            }
        } else if (TypeDetector.getType() == 1) {
            params.target = StringDecoder.huren("");
        } else if (TypeDetector.getType() == 4) {
            params.target = StringDecoder.huren("");
        }
        params.salt = record.getSalt();
        // Both conditions must hold. An empty salt would leave the URI with only its prefix, and
        // an app that is not installed could not receive the package-restricted intent.
        params.valid = !TextUtils.isEmpty(params.salt) && WebViewUtils.isAppInstalled(params.target);
        return params;
    }

    @Override
    public boolean doLaunch(LaunchParams params) {
        try {
            Uri uri = Uri.parse(StringDecoder.huren("") + params.salt);
            Intent intent = new Intent(StringDecoder.huren(""), uri);
            // NEW_TASK lets startActivity run from the context held by BaseLaunchHandler, which is
            // not guaranteed to be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //指定包名拉起应用
            intent.setPackage(params.target);
            context.startActivity(intent);
            TypeDetector.getType();
        } catch (Exception e) {
            // Any failure, such as no activity handling the intent, is logged and reported as
            // false instead of being thrown.
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
            return false;
        }

        return true;
    }
}
