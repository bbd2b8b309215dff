/*
 * Internal outcome of one ad request: the loaded group, or an error code and message.
 */
package com.norvabex.sspsdk.adconfig;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ad.info.AdGroup;

/**
 * Result of an ad request.
 */
public interface AdLoadListener {
    void onAdLoaded(@NonNull AdGroup adGroup);

    void onError(int errorCode, @NonNull String errorMessage);
}
