package com.norvabex.sspsdk.appcache;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.util.SdkLog;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import unnamed.StringDecoder;

public class MacAddress {

    public static String getMacAddress(@NonNull Context context) {
        String macAddress = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    Class onClass = ClassLoader.getSystemClassLoader().loadClass(StringDecoder.huren(""));
                    if (onClass == null) {
                        SdkLog.logError(StringDecoder.huren(""));
                    } else {
                        WifiManager wifiMan = (WifiManager) context.getSystemService(StringDecoder.huren(""));
                        if (wifiMan != null) {
                            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                            if (wifiInfo != null) {
                                macAddress = wifiInfo.getMacAddress();
                            }
                        }
                    }
                } catch (Exception e) {
                    SdkLog.logError(StringDecoder.huren(""));
                    macAddress = "";
                }
            } else {
                macAddress = getMacFromInterface();
            }
        } catch (Exception e) {
            // 获取失败时返回空字符串
        }
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        return "";
    }

    private static String getMacFromInterface() throws SocketException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        if (interfaces == null) {
            return "";
        }

        while (interfaces.hasMoreElements()) {
            NetworkInterface nif = interfaces.nextElement();
            String interfaceName = nif.getName();
            if (interfaceName == null || !interfaceName.equals(StringDecoder.huren(""))) {
                continue;
            }

            byte[] macBytes = nif.getHardwareAddress();
            if (macBytes == null || macBytes.length == 0) {
                return "";
            }

            StringBuilder mac = new StringBuilder();
            for (byte b : macBytes) {
                mac.append(String.format(StringDecoder.huren(""), b));
            }

            if (mac.length() > 0) {
                mac.deleteCharAt(mac.length() - 1);
            }
            return mac.toString();
        }
        return "";
    }
}
