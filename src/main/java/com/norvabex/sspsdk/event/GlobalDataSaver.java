package com.norvabex.sspsdk.event;

import com.norvabex.cupid.Cupid;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.util.SdkLog;

import unnamed.lsd;

public final class GlobalDataSaver implements Runnable {
    public final AdInfo ad;

    public GlobalDataSaver(AdInfo ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            Cupid.saveGlobalData(1, ad.toJsonString());
        } catch (Throwable th) {
            String message = lsd.huren("");
            SdkLog.logErrorDetailed(lsd.huren(""), message, th);
        }
    }
}
