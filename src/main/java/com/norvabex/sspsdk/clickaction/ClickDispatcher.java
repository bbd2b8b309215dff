package com.norvabex.sspsdk.clickaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.download.DownloadRecord;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.WebViewClickHandler;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdStyle;
import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.core.download.DownloadManager;
import com.norvabex.sspsdk.exposure.ExposureInfo;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;
import com.norvabex.sspsdk.util.SdkLog;

import unnamed.lsd;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ClickDispatcher {
    public static int dispatchClick(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull ExposureInfo exposureInfo) {
        final ActionType actionType = exposureInfo.getType();
        if (ActionType.NONE == actionType || ActionType.UNKNOWN == actionType) {
            return 0;
        }

        final String url = adInfo.getInfoJson().optString(lsd.huren(""));

        if (ActionType.OPEN_URL == actionType) {
            openDetailPage(context, url, adInfo);
            return 1;
        }

        String extension = actionType.getExtension();
        final AdStyle adStyle = adInfo.getStyle();

        if(AdStyle.NATIVE.equals(adStyle)){
            if(adInfo.isSpecialCode()){
                boolean ok = StrategyRegistry.tryOpen(context,adInfo,SdkConfig.isDownloadEnabled());
                if(ok) {
                    return 4;
                }
            }

            //专有标识为false 或者 不允许自己打开App，使用detailWebView打开
            if(ActionType.DOWNLOAD.equals(actionType)){
                return 1;
            }else{
                //跳转落地页
                openDetailPage(context,adInfo.getPageUrl(),adInfo);
                return 1;
            }
        } else if (AdStyle.WEB.equals(adStyle)) {
            if(ActionType.DOWNLOAD.equals(actionType)){
                return 1;
            }
            String webUrl = exposureInfo.getExtra();

            if (TextUtils.isEmpty(webUrl)) {
                webUrl = adInfo.getInfoJson().optString(lsd.huren(""));
            }
            if (WebViewUtils.isWebUrl(webUrl)) {
                // open third party WebView.
                String packageName = adInfo.getInfoJson().optString(lsd.huren(""));
                String adMode = adInfo.getInfoJson().optString(lsd.huren(""), lsd.huren(""));
                boolean forceWebView = TextUtils.equals(lsd.huren(""), adMode);

                if (!WebViewUtils.openUrl(forceWebView, context, packageName, webUrl)) {
                    WebViewUtils.openInWebView(context, webUrl);
                }
                return 8;
            } else if (exposureInfo.getActionType() == 1 || ActionType.INSTALL == actionType || ActionType.OPEN_APP == actionType
                    || extension.endsWith(ActionType.APK.getExtension()) && (adInfo.getAdType() == 3 || exposureInfo.getActionType() == 2)) {
                //点击直接下载
                DownloadRecord request = new DownloadRecord.DownloadRecordBuilder()
                        .setSalt(webUrl)
                        .setUrl(adInfo.getPageUrl())
                        .setNameFromJson(adInfo.toJsonString())
                        .build();
                DownloadManager.getInstance().enqueue(request);
                return 2;
            } else if (null != exposureInfo.getView() && adInfo.isReported() && adInfo.getExtraData() != null) {
                new WebViewClickHandler(exposureInfo.getView(), adInfo).handleClick(exposureInfo.getView());
                return 32;
            } else {
                openDetailPage(context, url, adInfo);
            }
            return 1;
        } else if (AdStyle.DEEP_LINK.equals(adStyle)) {
            // deep link
            String webUrl = adInfo.getInfoJson().optString(lsd.huren(""));
            String packageName = adInfo.getInfoJson().optString(lsd.huren(""));

            if (!WebViewUtils.isDeepLink(packageName) && WebViewUtils.isWebUrl(webUrl)) {
                String adMode = adInfo.getInfoJson().optString(lsd.huren(""), lsd.huren(""));
                boolean forceWebView = TextUtils.equals(lsd.huren(""), adMode);

                if (WebViewUtils.openUrl(forceWebView, context, packageName, webUrl)) {
                    return 4;
                }
            }

            openDetailPage(context, adInfo.getPageUrl(), adInfo);
            return 1;
        } else if (AdStyle.CUSTOM.equals(adStyle)) {
            String adTitle = adInfo.getPageUrl();
            QyCustomMade customMade = SdkConfig.customMade;
            boolean matched = customMade != null && customMade.registration(adTitle);

            if(matched){
                return 16;
            }else{
                return -1;
            }
        }
        return -1;
    }

    public static int dispatchClickStrict(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull ExposureInfo exposureInfo) {
        AdStyle adStyle =  adInfo.getStyle();
        final ActionType actionType = exposureInfo.getType();
        String extension = actionType.getExtension();
        String url = adInfo.getInfoJson().optString(lsd.huren(""));

        boolean specialCode = adInfo.isSpecialCode();
        if(specialCode){
            boolean ok = StrategyRegistry.tryOpen(context,adInfo,SdkConfig.isDownloadEnabled());
            if(ok) {
                return 4;
            }else{
                openDetailPage(context,adInfo.getPageUrl(),adInfo);
                return 1;
            }
        }
        if (AdStyle.WEB.equals(adStyle)) {
            String webUrl = exposureInfo.getExtra();

            if (TextUtils.isEmpty(webUrl)) {
                webUrl = adInfo.getInfoJson().optString(lsd.huren(""));
            }
            if(WebViewUtils.isWebUrl(webUrl)) {
                // open third party WebView.
                String packageName = adInfo.getInfoJson().optString(lsd.huren(""));
                String adMode = adInfo.getInfoJson().optString(lsd.huren(""), lsd.huren(""));
                boolean forceWebView = TextUtils.equals(lsd.huren(""), adMode);

                if (!WebViewUtils.openUrl(forceWebView, context, packageName, webUrl)) {
                    WebViewUtils.openInWebView(context, webUrl);
                }
                return 8;
            } else if(exposureInfo.getActionType() == 1 || extension.endsWith(ActionType.APK.getExtension())
                    || WebViewUtils.isDeepLink(url) && extension.endsWith(ActionType.APP_PACKAGE.getExtension())){
                //点击直接下载
                DownloadRecord request = new DownloadRecord.DownloadRecordBuilder()
                        .setSalt(webUrl)
                        .setUrl(adInfo.getPageUrl())
                        .setNameFromJson(adInfo.toJsonString())
                        .build();
                DownloadManager.getInstance().enqueue(request);
                return 2;
            } else {
                return -1;//点击了应该只走下载的业务，不会走落地页
            }
        } else if (AdStyle.DEEP_LINK.equals(adStyle)) {
            // deep link
            String webUrl = adInfo.getInfoJson().optString(lsd.huren(""));
            String packageName = adInfo.getInfoJson().optString(lsd.huren(""));
            if (!WebViewUtils.isDeepLink(packageName) && WebViewUtils.isWebUrl(webUrl)) {
                String adMode = adInfo.getInfoJson().optString(lsd.huren(""), lsd.huren(""));
                boolean forceWebView = TextUtils.equals(lsd.huren(""), adMode);
                if (WebViewUtils.openUrl(forceWebView, context, packageName, webUrl)) {
                    return 4;
                }
            }
        } else if (AdStyle.CUSTOM.equals(adStyle)) {
            String adTitle = adInfo.getPageUrl();
            QyCustomMade customMade = SdkConfig.customMade;
            boolean matched = customMade != null && customMade.registration(adTitle);

            if(matched){
                return 16;
            }else{
                return -1;
            }
        }
        return -1;
    }

    private static boolean openDetailPage(@NonNull Context context, String url, AdInfo adInfo) {
        if (WebViewUtils.isDeepLink(url)) {//deep_link类型广告没有webUrl 不支持后续跳转支持
            return false;
        }

        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), QyDetailPageActivityNew.class);
        intent.setAction(lsd.huren(""));

        QyWebViewDataBean bean = new QyWebViewDataBean();
        bean.setLoadUrl(url);
        bean.setFullscreen(true);
        if (AdStyle.WEB.equals(adInfo.getStyle())) {
            bean.setDownloadEnabled(SdkConfig.isDownloadEnabled()&&adInfo.isEnabled());
            bean.setAdTitle(adInfo.getPageUrl());
            bean.setTitleBarVisible(true);
        }
        bean.setDspName(adInfo.getDspName());
        bean.setRawJson(adInfo.getRawJson());
        bean.setExtraJson(adInfo.toJsonString());
        bean.setWebUrl(adInfo.getInfoJson().optString(lsd.huren("")));
        bean.setPackageName(adInfo.getInfoJson().optString(lsd.huren("")));
        bean.setAdMode(adInfo.getAdMode());
        intent.putExtra(lsd.huren(""), bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
        }
        return false;
    }
}
