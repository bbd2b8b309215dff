/*
 * Opens a record's URL in a specific installed app chosen by device type. For type 3, buildParams
 * takes the first installed entry of candidatePackages. For type 2 it takes one fixed package if
 * that package is installed, and for other types it assigns none. doLaunch then sends an intent
 * carrying the URL as data to that app, and BaseLaunchHandler.launch calls it only when both the
 * target and the URL are non-empty.
 */
package com.norvabex.sspsdk.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.util.TypeDetector;
import com.norvabex.sspsdk.util.SdkLog;

import unnamed.StringDecoder;

public class PackageLaunchHandler extends BaseLaunchHandler {

    // Checked in order; the first installed one is used.
    private static String[] candidatePackages = new String[] {
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            StringDecoder.huren("")
    };

    public PackageLaunchHandler(int launchType) {
        super(launchType);
    }

    @NonNull
    @Override
    public LaunchParams buildParams(DownloadRecord record) {
        LaunchParams params = new LaunchParams();
        if(TypeDetector.getType() == 3) {
            // The loop stops at the first installed candidate, so array order sets priority. If no
            // candidate is installed, no target is assigned.
            for (String pkg : candidatePackages) {
                if (WebViewUtils.isAppInstalled(pkg)) {
                    params.target = pkg;
                    break;
                }
            }
        }
        else if (TypeDetector.getType() == 2
                && WebViewUtils.isAppInstalled(StringDecoder.huren(""))){
            params.target = StringDecoder.huren("");
        }

        params.url = record.getUrl();
        // A record without a URL is never launched, even when a matching app is installed.
        params.valid = !TextUtils.isEmpty(params.target) && !TextUtils.isEmpty(params.url);
        return params;
    }

    @Override
    public boolean doLaunch(LaunchParams params) {
        Context context = this.context;
        String targetPackage = params.target;

        try {
            String action = StringDecoder.huren("");
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setData(Uri.parse(params.url));
            // Starting an activity from a non-Activity context requires NEW_TASK, and
            // MULTIPLE_TASK is added alongside it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            // Type 2 names an explicit activity class inside the target package. Type 3 only
            // restricts resolution to the package and lets the system choose the activity matching
            // the action and data.
            if (TypeDetector.getType() == 2) {
                String className = StringDecoder.huren("");
                intent.setClassName(targetPackage, className);
            } else if (TypeDetector.getType() == 3) {
                intent.setPackage(targetPackage);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Exceptions from startActivity, such as no matching activity, are logged and turned
            // into a false result.
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
            return false;
        }

        return true;
    }
}
