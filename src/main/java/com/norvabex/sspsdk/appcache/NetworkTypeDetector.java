package com.norvabex.sspsdk.appcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.SdkLog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.lsd;

/**
 * desction：检测网络类型的工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class NetworkTypeDetector {
    private static String networkType;
    private static AtomicBoolean receiverRegistered = new AtomicBoolean(false);

    public static void updateNetworkType() {
        detectNetworkType();
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        if (TextUtils.equals(networkType, lsd.huren(""))) {
            detectNetworkType();
        }

        if (!receiverRegistered.getAndSet(true)) {
            try {
                Context context = AppContext.getAppContext();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(
                        lsd.huren(""));
                context.registerReceiver(networkReceiver, intentFilter);
            } catch (Exception e) {
                SdkLog.logErrorDetailed(
                        lsd.huren(""),
                        lsd.huren(""),
                        e);
            }
        }
        return networkType;
    }

    private static void detectNetworkType() {
        Context context = AppContext.getAppContext();
        String type = lsd.huren("");

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)
                            context.getSystemService(lsd.huren(""));
            if (connectivityManager == null) {
                networkType = type;
                return;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                networkType = type;
                return;
            }

            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    type = lsd.huren("");
                    DeviceInfo.getInstance().clearWifiSsid();
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    type = lsd.huren("");

                    TelephonyManager telephonyManager =
                            (TelephonyManager)
                                    context.getSystemService(lsd.huren(""));
                    if (telephonyManager == null) {
                        break;
                    }

                    switch (telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            type = lsd.huren("");
                            break;
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case TelephonyManager.NETWORK_TYPE_NR:
                            type = lsd.huren("");
                            break;
                        // LTE keeps the generic mobile type
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        default:
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_VPN:
                    type = lsd.huren("");
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    type = lsd.huren("");
                    break;
                default:
                    break;
            }

            String message = lsd.huren("") + type;
        } catch (Exception e) {
            SdkLog.logErrorDetailed(
                    lsd.huren(""),
                    lsd.huren(""),
                    e);
        }
        networkType = type;
    }

    public static BroadcastReceiver networkReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                    if (intent != null) {
                        String action = intent.getAction();
                        if (action != null
                                && TextUtils.equals(
                                action,
                                lsd.huren(
                                        ""))) {
                            updateNetworkType();
                        }
                    }
                }
            };
}
