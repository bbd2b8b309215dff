package com.norvabex.sspsdk.clickaction;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.SdkLog;

import unnamed.lsd;

public class ConfigStrategy implements AppInfoStore {

    public String channelId;
    public AppInfoBuilder config;

    public ConfigStrategy(AppInfoBuilder builder){
        this.config = builder;
    }

    public ConfigStrategy(){
        this.config = loadConfig();
    }

    @Override
    public boolean openWithParams(@NonNull Context context,@NonNull String videoUrl,@NonNull String imageUrl) {
        if(this.config == null || TextUtils.isEmpty(videoUrl)){
            return false;
        }

        if(WebViewUtils.isWebUrl(this.config.channelId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(lsd.huren(""), this.config.key)
                        .put(lsd.huren(""), "")
                        .put(lsd.huren(""), new JSONObject()
                                .put(lsd.huren(""), this.config.secret)
                                .put(lsd.huren(""), buildUrl(videoUrl, imageUrl))
                                .put(lsd.huren(""), buildParams(videoUrl, imageUrl))
                                .put(lsd.huren(""), "")
                                .put(lsd.huren(""), ""));

                return WebViewUtils.openUrl(false, context,
                        new StringBuilder(this.config.name)
                                .append(lsd.huren("")).append(lsd.huren(""))
                                .append(Uri.encode(jsonObject.toString())).toString(), this.config.channelId);

            } catch (JSONException e) {
                SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
            }
        }
        return false;
    }

    public String buildUrl(@NonNull String videoUrl, @NonNull String imageUrl){
        return new StringBuilder(lsd.huren(""))
                .append(videoUrl)
                .append(lsd.huren(""))
                .append(imageUrl)
                .toString();
    }

    public String buildParams(@NonNull String videoUrl, @NonNull String imageUrl){
        return "";
    }

    @NonNull
    public AppInfoBuilder loadConfig() {
        if(TextUtils.isEmpty(channelId)){
            return null;
        }
        String info = LocalStorage.getInstance(AppContext.getAppContext())
                .getString(lsd.huren(""));
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        AppInfoBuilder builder = null;
        try {
            JSONArray apps = new JSONArray(info);
            if (apps.length() > 0) {
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject jsonObject = apps.optJSONObject(i);
                    if (jsonObject != null) {
                        String channelId = jsonObject.optString(lsd.huren(""));
                        if(TextUtils.equals(this.channelId,channelId)){
                            List<String> list = new ArrayList<>();
                            JSONArray packages = jsonObject.optJSONArray(lsd.huren(""));
                            if (packages != null && packages.length() > 0) {
                                for (int j = 0; j < packages.length(); j++) {
                                    list.add(packages.optString(j));
                                }
                            }
                            builder = new AppInfoBuilder();
                            builder.packageNames.addAll(list);
                            builder.channelId = channelId;
                            builder.name = jsonObject.optString(lsd.huren(""));
                            builder.key = jsonObject.optString(lsd.huren(""));
                            builder.secret = jsonObject.optString(lsd.huren(""));
                            return builder;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
        }
        return builder;
    }
}
