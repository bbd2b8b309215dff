package com.norvabex.sspsdk.clickaction;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.ads.SdkConfig;
import com.norvabex.sspsdk.ad.info.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.lsd;

public class StrategyRegistry {

    private static List<AppInfoStore> providers = new ArrayList<>();

    static {
        providers.add(new FallbackStrategy());
        providers.add(new SecondaryStrategy());
        providers.add(new PrimaryStrategy());
    }


    public static void clearProviders(){
        providers.clear();
    }

    // Registered providers are tried before the built-in ones.
    public static void registerProvider(AppInfoStore.AppInfoBuilder infoBuilder) {
        String channelId = infoBuilder.channelId;
        ConfigStrategy store;
        if (channelId.equals(lsd.huren(""))) {
            store = new SecondaryStrategy(infoBuilder);
        } else if (channelId.equals(lsd.huren(""))) {
            store = new FallbackStrategy(infoBuilder);
        } else if (channelId.equals(lsd.huren(""))) {
            store = new PrimaryStrategy(infoBuilder);
        } else {
            store = new ConfigStrategy(infoBuilder);
        }
        providers.add(0, store);
    }

    public static boolean tryOpen(Context context,AdInfo adInfo,boolean allow) {
        String deepLink = adInfo.getDeepLink();
        if(!TextUtils.isEmpty(deepLink)){
            return WebViewUtils.openUrl(false,context,deepLink,null);
        }
        if(allow) {
            // Only the first provider whose package list holds this app id is tried.
            for (AppInfoStore provider : providers) {
                if (!((ConfigStrategy) provider).config.packageNames.isEmpty()
                        && ((ConfigStrategy) provider).config.packageNames.contains(SdkConfig.getAppId())) {
                    return provider.openWithParams(context, adInfo.getVideoUrl(), adInfo.getImageUrl());
                }
            }
        }else{
            for (AppInfoStore store : providers) {
                if (store.openWithParams(context, adInfo.getVideoUrl(), adInfo.getImageUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class FallbackStrategy extends ConfigStrategy {

        public FallbackStrategy() {
            super();
        }

        public FallbackStrategy(AppInfoBuilder builder) {
            super(builder);
        }

        @NonNull
        @Override
        public AppInfoBuilder loadConfig() {
            channelId = lsd.huren("");
            AppInfoBuilder builder = super.loadConfig();
            if (builder == null) {
                builder = new AppInfoBuilder();
                Collections.addAll(builder.packageNames, new String[]{lsd.huren("")});
                builder.name = lsd.huren("");
                builder.key = lsd.huren("");
                builder.secret = lsd.huren("");
                builder.channelId = lsd.huren("");
            }
            return builder;
        }
    }

    public static class PrimaryStrategy extends ConfigStrategy {

        public PrimaryStrategy() {
            super();
        }

        public PrimaryStrategy(AppInfoBuilder builder) {
            super(builder);
        }

        @NonNull
        @Override
        public AppInfoBuilder loadConfig() {
            channelId = lsd.huren("");
            AppInfoBuilder builder = super.loadConfig();
            if (builder == null) {
                builder = new AppInfoBuilder();
                Collections.addAll(builder.packageNames, new String[]{lsd.huren("")});
                builder.name = lsd.huren("");
                builder.key = lsd.huren("");
                builder.secret = lsd.huren("");
                builder.channelId = lsd.huren("");
            }
            return builder;
        }
    }


    public static class SecondaryStrategy extends ConfigStrategy {

        public SecondaryStrategy() {
            super();
        }

        public SecondaryStrategy(AppInfoBuilder builder) {
            super(builder);
        }

        @NonNull
        @Override
        public AppInfoBuilder loadConfig() {
            channelId = lsd.huren("");
            AppInfoBuilder builder = super.loadConfig();
            if (builder == null) {
                builder = new AppInfoBuilder();
                Collections.addAll(builder.packageNames, new String[]{lsd.huren("")});
                builder.name = lsd.huren("");
                builder.key = lsd.huren("");
                builder.secret = lsd.huren("");
                builder.channelId = lsd.huren("");
            }
            return builder;
        }

        @Override
        public String buildUrl(@NonNull String videoUrl, @NonNull String imageUrl) {
            return "";
        }

        @Override
        public String buildParams(@NonNull String videoUrl, @NonNull String imageUrl) {
            return new StringBuilder(lsd.huren(""))
                    .append(videoUrl)
                    .append(lsd.huren(""))
                    .append(imageUrl)
                    .toString();
        }
    }
}
